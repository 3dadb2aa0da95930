package com.tallerex.quabevo.models

import java.io.Serializable

data class AliyunTokenResponse(
    var token: AliyunToken
) : Serializable
