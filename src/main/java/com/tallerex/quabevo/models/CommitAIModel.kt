package com.tallerex.quabevo.models

import java.io.Serializable

/**
 * The portrait order being put together: the style, where to go once a profile is made, and the
 * one or two profiles chosen.
 */
data class CommitAIModel(
    var style_id: Int,
    var gotoWhereAfterCreateAIProfile: Int,
    var profile: ProfileModel,
    var profile2: ProfileModel
) : Serializable
