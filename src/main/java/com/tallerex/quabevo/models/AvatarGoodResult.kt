/*
 * Serializable pairing of a required style id with a required, non-null URL.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class AvatarGoodResult(
    var styleId: Int,
    var url: String,
) : Serializable
