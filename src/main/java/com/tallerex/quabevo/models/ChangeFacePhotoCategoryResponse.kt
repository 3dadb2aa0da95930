package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * Wraps the category list so it can be serialized as one object.
 */
data class ChangeFacePhotoCategoryResponse(var cate_list: List<ChangeFacePhotoCategory>) :
    Serializable
