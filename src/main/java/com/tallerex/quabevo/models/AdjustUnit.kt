package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * One speed segment, from start to end in seconds.
 */
data class AdjustUnit(
    var start: Float,
    var end: Float
) : Serializable
