/*
 * Serializable pair of string identifiers describing one order.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class OrderModel(var perpay_id: String, var order_id: String) : Serializable
