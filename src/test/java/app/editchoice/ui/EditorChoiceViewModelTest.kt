/*
 * Checks three EditorChoiceViewModel functions on columns built by column(): calculateNextUpdate,
 * isNewProduct and publishColumns. The last two depend on per-column timestamps stored in the
 * "EditorChoice" preferences under each unique_id, and publishColumns also depends on the
 * "ClickEditorChoiceTab" flag, so each test writes those values before calling the model. Weekdays
 * use the numbering from getChineseWeekday, which puts Monday at 1.
 */
package app.editchoice.ui

import android.content.Context
import app.media.TimeUtils
import com.tallerex.quabevo.models.ChangeFacePhotoWithBackground
import com.tallerex.quabevo.models.EditorChoiceColumn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EditorChoiceViewModelTest {

    /**
     * One day in milliseconds; all offsets below are multiples of it.
     */
    private val day = TimeUtils.getDayMillis()
    /**
     * The tests seed this preferences file and expect the view model to read the same values.
     */
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("EditorChoice", Context.MODE_PRIVATE)

    /**
     * Base products get update_date_index 0 and dated ones get 1..dated, so column("a", …, 2, 7)
     * yields a-b1, a-b2 and a-d1 to a-d7; needShowProducts starts as the dated products only.
     */
    private fun column(id: String, weekdays: List<Int>, base: Int, dated: Int) = EditorChoiceColumn(
        unique_id = id,
        update_weekdays = weekdays,
        products = (1..base).map { ChangeFacePhotoWithBackground(product_id = "$id-b$it", update_date_index = 0) } +
            (1..dated).map { ChangeFacePhotoWithBackground(product_id = "$id-d$it", update_date_index = it) }
    ).apply { needShowProducts = products!!.filter { it.update_date_index != 0 }.toMutableList() }

    /** Monday 2024-01-01 00:00 in the app's zone (Asia/Shanghai). */
    private val monday = 1704038400000L

    @Test
    fun nextUpdateCountsFullWeeksThenTheRemainingUpdateDays() {
        // Guards the numbering the expected dates rely on: the start instant falls on a Monday,
        // numbered 1.
        assertEquals(1, TimeUtils.getChineseWeekday(monday))
        // 7 dated on Mon/Wed/Fri: 2 full weeks, then Monday's update still to come.
        assertEquals(monday + 15 * day, EditorChoiceViewModel.calculateNextUpdate(column("a", listOf(1, 3, 5), 2, 7), monday))
        // 1 dated on Wed/Fri: no full week, stepped Monday to Wednesday.
        assertEquals(monday + 3 * day, EditorChoiceViewModel.calculateNextUpdate(column("b", listOf(3, 5), 0, 1), monday))
        // Three dated products on one weekday make three full weeks with none left over, so the
        // result is 21 days on.
        assertEquals(monday + 21 * day, EditorChoiceViewModel.calculateNextUpdate(column("c", listOf(3), 0, 3), monday))
        // With no update weekdays the start time comes back unchanged.
        assertEquals(monday, EditorChoiceViewModel.calculateNextUpdate(column("d", emptyList(), 0, 3), monday))
    }

    /** New products are the free ones: base products for 2 days, dated ones by position while updates run. */
    @Test
    fun newProductsAreFreeOnlyWhileTheRulesSaySo() {
        // The real clock is used, so the weekday changes with the day the test runs; fresh updates
        // on every weekday and todayOnly on today's weekday, which keeps the results the same on
        // any day.
        val now = System.currentTimeMillis()
        val today = TimeUtils.getChineseWeekday(now)
        val fresh = column("fresh", listOf(1, 2, 3, 4, 5, 6, 7), 1, 3)
        val stale = column("stale", listOf(1, 2, 3, 4, 5, 6, 7), 1, 1)
        val todayOnly = column("todayOnly", listOf(today), 0, 2)
        // fresh and todayOnly start at the beginning of today and stale 30 days back; commit
        // writes synchronously, so the reads below see these values.
        prefs.edit().putLong("fresh", TimeUtils.startOfDay(now)).putLong("stale", now - 30 * day)
            .putLong("todayOnly", TimeUtils.startOfDay(now)).commit()

        assertTrue(EditorChoiceViewModel.isNewProduct(fresh.products!![0], fresh))
        assertFalse(EditorChoiceViewModel.isNewProduct(stale.products!![0], stale))
        // A null product or a null column is never new.
        assertFalse(EditorChoiceViewModel.isNewProduct(null, fresh))
        assertFalse(EditorChoiceViewModel.isNewProduct(fresh.products!![0], null))

        val shown = fresh.needShowProducts!!
        // Of fresh's three dated products, only the first two count as new.
        assertEquals(listOf(true, true, false), shown.map { EditorChoiceViewModel.isNewProduct(it, fresh) })
        assertEquals(listOf(true, false), todayOnly.needShowProducts!!.map { EditorChoiceViewModel.isNewProduct(it, todayOnly) })
        // Long after the last update, no dated product is new any more.
        assertFalse(EditorChoiceViewModel.isNewProduct(stale.needShowProducts!![0], stale))
    }

    /** Before the tab was opened only base products show; after it, one more per update day passed. */
    @Test
    fun shownProductsGrowWithTheUpdateDaysSinceTheFirstClick() {
        val now = System.currentTimeMillis()
        val today = TimeUtils.getChineseWeekday(now)
        val model = EditorChoiceViewModel()
        val col = column("weekly", listOf(today), 2, 4)
        // Removing both keys makes the tab look never opened and the column never started.
        prefs.edit().remove("ClickEditorChoiceTab").remove("weekly").commit()
        model.publishColumns(listOf(col))
        // Before the tab is opened, the count covers only the two base products.
        assertEquals(2, col.needShowCount)

        // The column now starts at the beginning of the day 14 days ago and updates on today's
        // weekday: 2 base + 2 weekly updates + today's = 5, so the list ends at weekly-d3.
        prefs.edit().putBoolean("ClickEditorChoiceTab", true).putLong("weekly", TimeUtils.startOfDay(now - 14 * day)).commit()
        model.publishColumns(listOf(col))
        // 2 base + 2 full weeks + today's update.
        assertEquals(col.products!!.subList(0, 5), col.needShowProducts)
    }
}
