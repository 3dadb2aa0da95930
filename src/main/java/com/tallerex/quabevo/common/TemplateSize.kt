package com.tallerex.quabevo.common

/**
 * Preview size of an entry in a template list, in dp; -1 marks an unknown size.
 */
data class TemplateSize(val width: Int, val height: Int)
