/*
 * Serializable wrapper around one nullable template model describing a product.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class ProductResponse (
    var product_info : QuabeVoTemplateModel? = null,
):Serializable
