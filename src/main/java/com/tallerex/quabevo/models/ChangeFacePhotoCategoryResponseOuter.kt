package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * Outer response layer whose image_product_list holds the category list wrapper.
 */
data class ChangeFacePhotoCategoryResponseOuter(var image_product_list: ChangeFacePhotoCategoryResponse) :
    Serializable
