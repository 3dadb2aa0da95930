package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * One fusion model of a template: the fusion server's project and model ids and the template
 * faces it replaces. renderMapKey names the template slot the fused picture fills.
 */
data class FaceFusionInfo(
    var templateId: String,
    var renderMapKey: String,
    var projectId: String,
    var modelId: String,
    var faceInfos: List<FaceInfo>
) : Serializable
