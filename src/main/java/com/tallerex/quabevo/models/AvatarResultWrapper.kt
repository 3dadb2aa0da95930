package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * type 1 is a style header (its url is empty) and type 0 an image of that style.
 */
data class AvatarResultWrapper(
    var url: String?,
    var type: Int?,
    var styleID: Int?
) : Serializable
