/*
 * Serializable response wrapping a non-null list of profile entries.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class PortrayListResponse(
    var list: List<ProfileModel>
) : Serializable
