/*
 * Holds a timed text entry in plain, traditional Chinese and simplified Chinese forms, and picks
 * one form from the default locale.
 */
package com.tallerex.quabevo.models

import java.io.Serializable
import java.util.Locale

data class TakenWord(
    var showTime: String,
    var text: String,
    var text_cht: String,
    var text_chs: String,
    var timeLenght: String
) : Serializable {
    val textInternational: String
        get() {
            fun getLocale(): String {
                // The locale string is lowercased with ROOT rules, so a script tag such as "#Hant"
                // matches the "hant" check.
                val currentLanguage = Locale.getDefault().toString()
                return currentLanguage.lowercase(Locale.ROOT)
            }

            val locale = getLocale()
            // Checks "hans" before "hant". A zh locale with no script tag, such as zh_TW, falls
            // back to simplified text.
            return when {
                locale.contains("zh") && locale.contains("hans") -> text_chs ?: ""
                locale.contains("zh") && locale.contains("hant") -> text_cht ?: ""
                locale.contains("zh") -> text_chs ?: ""
                else -> text ?: ""
            }
        }
}
