package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * A submitted anime job; wait is the number of seconds before its result is worth asking for.
 */
data class AnimeJobResult(
    var job_id: String? = "",
    var wait: Long? = 1L
) : Serializable
