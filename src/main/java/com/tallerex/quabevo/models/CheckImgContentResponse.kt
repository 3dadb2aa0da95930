package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * is_reject is true when the image fails moderation.
 */
data class CheckImgContentResponse(
    var is_reject: Boolean = false
) : Serializable
