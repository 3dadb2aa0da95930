/*
 * Serializable popup record with integer id, nullable title and describe text, and integer show.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class PrivacyPopup constructor(
    var id:Int = 0,
    var title:String? = "",
    var describe : String? = "",
    var show : Int= 0):Serializable {
}
