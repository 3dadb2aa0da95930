package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * is_reject is true when the image fails moderation; tips then holds the message to show.
 */
data class CheckImgContentResponse(
    var is_reject: Boolean = false,
    var tips: String = ""
) : Serializable
