package com.tallerex.quabevo.models

import java.io.Serializable

data class AnimeCategoryResponse(
    var cate_list: List<AnimeCategoryModel>? = null
) : Serializable
