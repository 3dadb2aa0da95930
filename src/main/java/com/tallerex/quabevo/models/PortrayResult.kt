/*
 * Serializable data holder pairing an integer state with a job identifier string.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class PortrayResult constructor(
    var state:Int,
    var job_id:String
) :Serializable {
    
}
