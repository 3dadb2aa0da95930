/*
 * Holds a template's settings, mostly as nullable strings plus maps and lists of nested entries,
 * and implements Serializable so Java serialization can carry it.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * Serializing throws NotSerializableException unless every stored entry, map and list is itself
 * serializable.
 */
data class TemplateMoreInfo(
    var isSpeedVideo: String?,
    var isOtherScene: String?,
    var isOtherSceneTime: String?,
    var isOtherScenerenderKey: String?,
    var isOtherScenevolumeKey: String?,
    var automaticStop: String?,
    var automaticStopTime: MutableMap<String, String>,
    var allTime: String?,
    var isPreviewType: String?,
    var isLandscape: String?,
    var SamplePNGName: String?,
    var SampleBGName: String?,
    var previewVideoName: String?,
    var isUserCostom: String?,
    var Takenword: MutableMap<String, TakenWord>,
    var faceFusionInfos: MutableList<FaceFusionInfo>,
    var neededFaces: MutableList<FaceInfo>
) : Serializable
