/*
 * Pairs a content string with a flag for a hot icon on its left.
 */
package com.tallerex.quabevo.models

data class TrendModel(var content: String, var leftShowHotIcon: Boolean)
