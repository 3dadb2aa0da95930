package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * The server's order for a purchase about to start.
 */
data class WXRequestOrderModel(
    var order_id: String = ""
) : Serializable
