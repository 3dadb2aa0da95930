package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * timeFraction is the action's time as a fraction of the slot's duration.
 */
data class ActionModel(
    var actionWord: String = "",
    var timeFraction: Float = 0f
) : Serializable
