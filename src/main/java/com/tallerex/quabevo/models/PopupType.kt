package com.tallerex.quabevo.models

/**
 * Pop-up type codes are these ordinals.
 */
enum class PopupType {
    COLLECTION,
    BANNER,
    PURCHASE;

    /**
     * True when type is the code of any pop-up type; a null type is not valid.
     */
    fun isValidateType(type: Int?): Boolean {
        return values().any { it.ordinal == type }
    }
}
