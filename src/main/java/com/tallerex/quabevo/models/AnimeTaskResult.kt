/*
 * Mutable task result record; every field is nullable, defaulting to empty or zero.
 */
package com.tallerex.quabevo.models

data class AnimeTaskResult(
    var image: String? = "",
    var status: Int? = 0,
    var wait: Int? = 0,
    var msg: String? = ""
)
