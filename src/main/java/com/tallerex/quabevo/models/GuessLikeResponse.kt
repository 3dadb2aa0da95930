package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * At most one free and one VIP template suggested to the user.
 */
data class GuessLikeResponse(
    var free_product: QuabeVoTemplateModel? = null,
    var vip_product: QuabeVoTemplateModel? = null
) : Serializable
