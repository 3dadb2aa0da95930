/*
 * Wraps a collection_list of template models as one serializable object.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class TemplateThemeListResponse(var collection_list: List<QuabeVoTemplateModel>): Serializable
