/*
 * Order record whose result list holds per-style lock flags, which the methods below read; lock 0
 * counts as unlocked.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class AvatarPackOrder(
    var avatar_order: Int? = 0,
    var want_style: String? = "",
    var gender: Int? = 0,
    var goods_id: Int? = 0,
    var packet_id: Int? = 0,
    var order_id: String? = "",
    var status: Int? = 0,
    var add_time: Long? = 0L,
    var result: List<AvatarPackResult>? = null
) : Serializable {
    /**
     * Checks only the first result matching styleId; a null list or no match gives false.
     */
    fun isUnlocked(styleId: Int): Boolean {
        result?.firstOrNull { it.style_id == styleId }?.let { result ->
            return result.lock == 0
        }

        return false
    }

    fun haveAtLeastOneUnlocked(): Boolean {
        result?.forEach {
            if (it.lock == 0) {
                return true
            }
        }

        return false
    }

    /**
     * A null or empty list yields true, and only lock 1 counts as locked.
     */
    fun allUnlocked(): Boolean {
        result?.forEach {
            if (it.lock == 1) {
                return false
            }
        }

        return true
    }
}
