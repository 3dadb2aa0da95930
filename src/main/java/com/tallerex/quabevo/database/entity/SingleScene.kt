package com.tallerex.quabevo.database.entity

import java.io.Serializable

/**
 * A single-scene template. Every field is required.
 */
data class SingleScene(
    var sId: String,
    var sceneJsonPath: String,
    var sceneResourceFolderPath: String,
    var width: Int,
    var height: Int,
    var sourceType: Int,
    var sceneName: String,
    var sceneThumbnailPath: String,
    var videoPreviewUrl: String,
    var youtubePreviewUrl: String,
    var frame_rate: Int,
    var fpsLength: Int
) : Serializable
