package app.picker.ui.placeholder

import java.io.Serializable

// lrc 短句数据，lrc: 具体内容，start: 开始播放时间 end: 结束播放时间; 单位毫秒
data class LrcBean(var lrc: String = "", var start: Long = 0, var end: Long = 0) : Serializable
