package com.tallerex.quabevo.models

import java.io.Serializable

data class ActivityModelResponse(
    var activity_list: List<ActivityModel>? = null
) : Serializable
