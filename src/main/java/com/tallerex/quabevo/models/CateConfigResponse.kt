/*
 * Serializable wrapper whose only field, config, is a required list of CategoryModel.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class CateConfigResponse(
    var config: List<CategoryModel>

) : Serializable
