/*
 * Describes a suggested product by its price, day count, discount and display strategy.
 */
package com.tallerex.quabevo.models

import java.io.Serializable
import java.text.DecimalFormat

data class SuggestProductConfig(
    var productId: Int,
    var name: String,
    var days: Int,
    var price: Float,
    var discount: Float,
    var strategy: ShowProductStrategy
) : Serializable {

    /**
     * Divides price by days and formats the result to two decimals. For example, 9.99 over 30 days
     * gives "0.33". Zero days gives an infinite value, not an exception.
     */
    val priceTextPerDay: String get() {
        val result = DecimalFormat("0.00").format(price / days)
        return result
    }
}
