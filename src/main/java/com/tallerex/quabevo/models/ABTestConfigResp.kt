package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * config is null when the server has no A/B config for this user.
 */
data class ABTestConfigResp(
    var config: ABTestConfig? = null
) : Serializable
