package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * valid is 1 only when the server accepted the purchase.
 */
data class OrderVerifyResponse(
    var valid: Int? = 0
) : Serializable
