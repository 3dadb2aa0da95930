/*
 * Pairs a required main scene id with a nullable scene identifier.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class SceneUnit(
    var mainSceneId: String,
    var sceneIdentifier: String?,
) : Serializable
