package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * One guide video per country; country is compared without regard to case.
 */
data class VipBean(
    var country: String = "",
    var video_url: String = ""
) : Serializable
