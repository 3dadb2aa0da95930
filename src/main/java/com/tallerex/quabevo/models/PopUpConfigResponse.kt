/*
 * Serializable response wrapping a non-null list of pop-up configurations.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class PopUpConfigResponse(
    var config: List<PopUpModel>
) : Serializable
