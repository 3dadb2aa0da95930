package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * time is the server time in seconds.
 */
data class NtpTime(
    var time: Long = 0L
) : Serializable
