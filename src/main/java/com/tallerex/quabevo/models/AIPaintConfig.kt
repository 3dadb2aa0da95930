package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * Both lists may be missing, so readers fall back when they are null.
 */
data class AIPaintConfig(
    var avatar_style_list: MutableList<AvatarStyleName>? = null,
    var avatar_packet: List<AvatarPack>? = null
) : Serializable
