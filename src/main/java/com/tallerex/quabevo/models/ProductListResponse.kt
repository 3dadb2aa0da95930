/*
 * Serializable holder for two nullable template model lists, one for products and one for image
 * products.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class ProductListResponse (
    var product_list: List<QuabeVoTemplateModel>? = null,
    var img_product_list: List<QuabeVoTemplateModel>? = null
):Serializable
