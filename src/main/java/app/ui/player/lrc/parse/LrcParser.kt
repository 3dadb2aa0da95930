/*
 * Converts TakenWord entries into lyric lines ordered by their string keys, with times turned from
 * seconds into milliseconds.
 */
package app.ui.player.lrc.parse

import app.picker.ui.placeholder.LrcBean
import com.tallerex.quabevo.models.TakenWord


object LrcParser {
    // 转换为所需的model类
    fun parse(lrcMap: Map<String, TakenWord>?): MutableList<LrcBean> {
        val lrcList = mutableListOf<LrcBean>()
        if (lrcMap == null || lrcMap.keys.size == 0) return lrcList
        val result: Map<String, TakenWord> = lrcMap.toSortedMap()
        for ((_, item) in result) {
            // For example, showTime 1.5 and timeLenght 2 give start 1500 and end 3500; toLong
            // truncates fractions.
            lrcList.add(LrcBean(
                    item.textInternational,
                    (1000 * item.showTime.toDouble()).toLong(),
                    (1000 * (item.showTime.toDouble() + item.timeLenght.toDouble())).toLong()))
        }
        return lrcList
    }
}
