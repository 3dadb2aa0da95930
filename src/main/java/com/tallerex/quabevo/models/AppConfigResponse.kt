/*
 * Groups the app and common config, with an optional AI paint config defaulting to null.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class AppConfigResponse(
    var config: AppConfig,
    var common_config: CommonConfig,
    var ai_paint: AIPaintConfig? = null,
) : Serializable
