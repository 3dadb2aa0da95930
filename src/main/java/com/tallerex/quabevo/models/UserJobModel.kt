package com.tallerex.quabevo.models

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.tallerex.quabevo.R
import java.io.Serializable

/**
 * A user's work in a challenge. digg counts the likes, digged tells whether the current user
 * liked it, rank is its place in the challenge and isOwn marks the current user's own work.
 * Every field has a default, so Gson can parse "{}" into a model of empty fields.
 */
data class UserJobModel(
    var tid: String? = null,
    var job_id: String? = null,
    var template_id: String? = null,
    var job_url: String? = null,
    var owner: String? = null,
    var digg: Int? = 0,
    var digged: Boolean? = false,
    var rank: Int? = 0,
    var isOwn: Boolean = false
) : Serializable {

    /**
     * The rank badge for places 1 to 5 that are within the rewarded places; null otherwise.
     */
    fun getRankIcon(context: Context, rewardRank: Int): Drawable? {
        val place = rank ?: 0
        if (place < 1 || place > rewardRank) return null
        val icon = when (place) {
            1 -> R.mipmap.icon_top1
            2 -> R.mipmap.icon_top2
            3 -> R.mipmap.icon_top3
            4 -> R.mipmap.icon_top4
            5 -> R.mipmap.icon_top5
            else -> return null
        }
        return ContextCompat.getDrawable(context, icon)
    }
}
