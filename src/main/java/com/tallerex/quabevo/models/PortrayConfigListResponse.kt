/*
 * Serializable response wrapping a non-null list of style entries.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class PortrayConfigListResponse(
    var style_list: List<DiscoverModel>
) : Serializable
