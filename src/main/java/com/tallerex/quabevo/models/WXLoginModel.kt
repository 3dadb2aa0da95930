package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * The logged-in user returned by login.
 */
data class WXLoginModel(
    var user_info: UserInfo
) : Serializable
