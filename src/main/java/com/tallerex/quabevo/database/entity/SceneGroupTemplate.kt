package com.tallerex.quabevo.database.entity

import java.io.Serializable

/**
 * A multi-scene template; scene holds its scene list as JSON. Only sId is required.
 */
data class SceneGroupTemplate(
    var sId: String,
    var sceneJsonPath: String?,
    var sceneResourceFolderPath: String?,
    var width: Int?,
    var height: Int?,
    var sceneName: String?,
    var sceneThumbnailPath: String?,
    var videoPreviewUrl: String?,
    var youtubePreviewUrl: String?,
    var scene: String?,
    var frameRate: Int?,
    var fpsLength: Int?
) : Serializable
