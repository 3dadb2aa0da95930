/*
 * Serializable data class pairing an optional region, defaulting to empty, with a required banner
 * list.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class BannerList(
    var region: String? = "",
    var banners: List<BannerModel>

) : Serializable
