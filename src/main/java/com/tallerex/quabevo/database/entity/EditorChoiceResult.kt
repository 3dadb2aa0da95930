/*
 * Serializable pair linking a product_id to the path of its result.
 */
package com.tallerex.quabevo.database.entity

import java.io.Serializable

data class EditorChoiceResult(
        var product_id: String,
        var resultPath: String
) : Serializable
