/*
 * Serializable record of an avatar image path plus two verification flags.
 */
package com.tallerex.quabevo.database.entity

import java.io.Serializable

data class AvatarData(
    var avatarPath: String,
    var isVerified: Boolean = false,
    var isAlreadyCheck: Int? = 0
) : Serializable
