package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * Carries a template list through an Intent as one Serializable extra.
 */
data class QuabevoTemplateModelListWrapper(
    var list: List<QuabeVoTemplateModel>
) : Serializable
