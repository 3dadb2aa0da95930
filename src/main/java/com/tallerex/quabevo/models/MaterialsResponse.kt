/*
 * Serializable response holding a nullable list of materials, null when absent.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class MaterialsResponse(
    var package_list: List<MaterialModel>? = null
) : Serializable
