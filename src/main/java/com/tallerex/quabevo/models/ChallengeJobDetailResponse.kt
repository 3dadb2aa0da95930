package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * One page of a challenge's jobs; finish is true when no further page follows.
 */
data class ChallengeJobDetailResponse(
    var template_id: String? = null,
    var job_list: List<UserJobModel>? = null,
    var finish: Boolean? = false
) : Serializable
