package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * An OSS upload policy: files go to host under dir, and are served from cdnhost + dir.
 */
data class AliyunToken(
    var accessid: String = "",
    var policy: String = "",
    var signature: String = "",
    var callback: String = "",
    var dir: String = "",
    var host: String = "",
    var cdnhost: String = ""
) : Serializable
