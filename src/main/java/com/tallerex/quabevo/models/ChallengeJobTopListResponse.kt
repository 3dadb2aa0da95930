package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * One page of a challenge's ranking; finish is true when no further page follows.
 */
data class ChallengeJobTopListResponse(
    var list: List<UserJobModel>? = null,
    var finish: Boolean = false
) : Serializable
