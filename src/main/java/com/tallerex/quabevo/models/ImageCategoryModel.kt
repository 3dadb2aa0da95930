package com.tallerex.quabevo.models

/**
 * Picture categories are keyed by string ids; the recommended one loads from the recommend API.
 */
class ImageCategoryModel {
    companion object {
        const val RECOMMEND_ID = "0"

        fun isRecommend(cateId: String?): Boolean = cateId == RECOMMEND_ID
    }
}
