/*
 * Serializable config holding one nullable clear_count, which defaults to 3 when not supplied.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class AvatarConfig (
    var clear_count: Int? = 3
) : Serializable
