/*
 * Serializable pair of an sId and its info string.
 */
package com.tallerex.quabevo.database.entity

import java.io.Serializable

data class HomeData(var sId: String, var info: String) : Serializable
