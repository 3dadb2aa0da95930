/*
 * Holds two template lists, video_top_list and picture_top_list; either may be null.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class HotListResponse(
    var video_top_list: List<QuabeVoTemplateModel>? = null,
    var picture_top_list: List<QuabeVoTemplateModel>? = null
) : Serializable
