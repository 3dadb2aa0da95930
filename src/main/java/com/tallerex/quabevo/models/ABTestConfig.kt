package com.tallerex.quabevo.models

/**
 * The A/B test config carries the same fields as the app config, so its screens read it as an
 * AppConfig.
 */
typealias ABTestConfig = AppConfig
