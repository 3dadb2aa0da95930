/*
 * Wraps a nullable product list, which is null when not supplied.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class TagListResponse(var product_list: List<QuabeVoTemplateModel>? = null) : Serializable
