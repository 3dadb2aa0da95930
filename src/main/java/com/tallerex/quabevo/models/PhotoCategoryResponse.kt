/*
 * Serializable response wrapping a non-null list of photo categories.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class PhotoCategoryResponse(
    var cate_list: List<ChangeFacePhotoCategory>
) : Serializable
