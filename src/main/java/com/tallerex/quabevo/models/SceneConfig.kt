/*
 * Groups scene units, which start as an empty mutable list, with optional background music and an
 * untyped media map.
 */
package com.tallerex.quabevo.models

import java.io.Serializable

data class SceneConfig (
    var scene: MutableList<SceneUnit> = mutableListOf(),
    var bgmusicinfo : BgMusicInfo? = null,
    var userMediaMap : MutableMap<String,Any>? = null,
):Serializable
