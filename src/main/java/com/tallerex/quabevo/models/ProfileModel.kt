/*
 * Serializable profile with an integer id, an integer gender code and a list of photo strings.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class ProfileModel(
	var id: Int,
	var gender: Int,
	var photos: List<String>
):Serializable
