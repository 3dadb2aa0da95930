/*
 * Serializable wrapper around one mutable list of task models.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class PortrayResultTaskListResponse(var list:MutableList<PortrayResultTaskModel>) : Serializable{
}
