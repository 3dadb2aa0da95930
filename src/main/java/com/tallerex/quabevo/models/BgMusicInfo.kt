/*
 * Background audio settings: file path, key, volume, isAdd and isLoop flags, startFps and endFps;
 * unlike its neighbours, not Serializable.
 */
package com.tallerex.quabevo.models

data class BgMusicInfo(
    var audioFilePath:String,
    var audioKey:String,
    var audioVolume:Int,
    var isAdd:Boolean,
    var isLoop:Boolean,
    var startFps:Int,
    var endFps:Int
)
