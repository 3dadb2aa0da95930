package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * lock 0 means the style's images are unlocked; decryptedUrl lists the style's image URLs.
 */
data class AvatarPackResult(
    var style_id: Int? = 0,
    var lock: Int? = 1,
    var decryptedUrl: MutableList<String>? = null
) : Serializable
