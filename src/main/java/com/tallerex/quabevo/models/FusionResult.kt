package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * fusion_url is where the fused picture can be downloaded.
 */
data class FusionResult(
    var fusion_url: String = ""
) : Serializable
