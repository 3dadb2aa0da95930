/*
 * Serializable pop-up entry pairing a region string with optional content.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class PopUpModel(
    var region: String? = "",
    var pic : PopUpContent?=null
) : Serializable
