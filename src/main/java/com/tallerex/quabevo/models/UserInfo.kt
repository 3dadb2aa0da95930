/*
 * Serializable user record; telephone is nullable and defaults to an empty string.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class UserInfo(var uid: String, var nickname: String, var avatar: String, var telephone: String? = "") : Serializable
