package com.tallerex.quabevo.database.entity

import com.tallerex.quabevo.models.TemplateMaterial
import com.tallerex.quabevo.models.TemplateMoreInfo
import java.io.Serializable

/**
 * The user inputs of one template, keyed by the template id; moreInfo starts unset.
 */
data class TemplateMaterials(
    var id: Int,
    var materials: MutableList<TemplateMaterial>?,
    var moreInfo: TemplateMoreInfo? = null
) : Serializable
