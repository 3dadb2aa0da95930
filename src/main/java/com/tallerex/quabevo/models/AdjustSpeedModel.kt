package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * Written as JSON for the video engine: the template's segments and the user's segments.
 */
data class AdjustSpeedModel(
    var configPointAllTime: MutableList<AdjustUnit>? = ArrayList(),
    var userconfigPointAllTime: MutableList<AdjustUnit>? = ArrayList()
) : Serializable
