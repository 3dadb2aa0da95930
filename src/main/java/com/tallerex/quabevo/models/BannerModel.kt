/*
 * Serializable banner entry holding a cover, type, iOS and Android URLs, pid, regions and name;
 * every field has a default, so it can be built with no arguments.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class BannerModel(
    var cover: String = "",
    var type: Int = 0,
    var ios_url: String = "",
    var android_url: String = "",
    var pid: Int = 0,
    var regions: List<String>? = ArrayList(),
    var bannername: String? = ""

) : Serializable
