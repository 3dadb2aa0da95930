/*
 * Engine input with nullable scene JSON and resource folder paths, an id, width and height
 * defaulting to zero, and a nullable encryption flag.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class SceneEngineModel (
    var sceneJsonPath: String? = null,
    var sceneResourceFolderPath : String? = null,
    var sId : String? = null,
    var width : Int = 0 ,
    var height : Int = 0,
    var isZZTemplateFileEncryptionEnable : Boolean? = null
 ):Serializable
