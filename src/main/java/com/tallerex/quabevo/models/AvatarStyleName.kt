package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * A style name may differ by the order's gender (0 other, 1 man, 2 woman). A missing gendered
 * name falls back to name.
 */
data class AvatarStyleName(
    var id: Int? = 0,
    var name: String? = "",
    var name_man: String? = "",
    var name_woman: String? = ""
) : Serializable {
    fun getName(lang: Int): String {
        val gendered = when (lang) {
            1 -> name_man
            2 -> name_woman
            else -> null
        }
        return gendered?.takeIf { it.isNotEmpty() } ?: name ?: ""
    }
}
