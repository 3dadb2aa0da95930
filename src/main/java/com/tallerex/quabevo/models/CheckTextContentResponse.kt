package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * is_reject is true when the text fails moderation; matched_item is the word that failed it.
 */
data class CheckTextContentResponse(
    var is_reject: Boolean = false,
    var matched_item: String? = null
) : Serializable
