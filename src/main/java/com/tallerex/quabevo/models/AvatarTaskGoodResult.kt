package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * The images chosen for one avatar order, one per style, stored as JSON under avatar_order.
 * result is kept as a mutable copy so readers can reorder it in place.
 */
class AvatarTaskGoodResult(
    var avatar_order: String,
    result: List<AvatarGoodResult>
) : Serializable {
    var result: MutableList<AvatarGoodResult> = result.toMutableList()
}
