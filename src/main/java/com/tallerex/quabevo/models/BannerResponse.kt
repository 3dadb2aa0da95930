/*
 * Serializable wrapper whose only field, banner_list, is a required list of BannerModel with no
 * default.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class BannerResponse(
    var banner_list: List<BannerModel>

) : Serializable
