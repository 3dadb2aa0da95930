/*
 * Checks, under Robolectric, that the style adapter shows its VIP badge only for a style with a
 * positive vip to a user who is not VIP. A null vip counts as free. Every tap on a bound row
 * passes that row's style to onItemClick, whatever the badge shows.
 */
package app.anime.style.adapter

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import app.prefs.delegate.AppPrefs
import app.prefs.delegate.isVip
import com.tallerex.quabevo.R
import com.tallerex.quabevo.models.AnimeStyleModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnimeStyleAdapterTest {

    @After
    fun notVip() {
        // Resets the shared VIP flag so the value this test sets does not carry into later tests.
        AppPrefs.isVip = false
    }

    /** The VIP badge marks positive-vip styles for users who are not VIP; a tap hands over the style. */
    @Test
    fun vipStylesShowTheBadgeOnlyToUsersWhoAreNotVip() {
        val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.QuabevoTheme))
        val vipStyle = AnimeStyleModel(id = 1, vip = 1, pname_en = "Ink")
        val freeStyle = AnimeStyleModel(id = 2, vip = null, pname_en = "Sketch")
        val adapter = AnimeStyleAdapter()
        adapter.setDatas(mutableListOf(vipStyle, freeStyle))
        val clicked = mutableListOf<AnimeStyleModel>()
        adapter.onItemClick = { clicked += it }
        // Each call binds a fresh holder at the given position, taps it once and then reads the
        // badge, so each call adds one entry to clicked.
        fun badge(position: Int): Int {
            val holder = adapter.onCreateViewHolder(parent, 0)
            adapter.onBindViewHolder(holder, position)
            holder.binding.root.performClick()
            return holder.binding.ivVip.visibility
        }

        AppPrefs.isVip = false
        assertEquals(View.VISIBLE, badge(0))
        assertEquals(View.GONE, badge(1))
        AppPrefs.isVip = true
        assertEquals(View.GONE, badge(0))
        // Three taps, in call order: the VIP style, the free style, then the VIP style again with
        // VIP on.
        assertEquals(listOf(vipStyle, freeStyle, vipStyle), clicked)
    }
}
