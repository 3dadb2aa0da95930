/*
 * Describes a pack by id, a nullable goods id list, and per and style counts.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class AvatarPack(
    var id: Int? = 0,
    var goods_list: List<Int>? = null,
    var per_count: Int? = 0,
    var style_count: Int? = 0
) : Serializable
