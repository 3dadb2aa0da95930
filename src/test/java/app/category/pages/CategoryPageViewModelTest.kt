/*
 * Tests CategoryPageViewModel's paging, both against StubServer through fetchPage and loadNextPage
 * and directly through appendPage with a hand-built response. Pages are grouped by category and
 * not_shot value, and each group keeps its own currentPage. moreState pairs a category with true
 * once that category has no more pages, and false while more may follow.
 */
package app.category.pages

import android.os.Looper
import com.tallerex.quabevo.models.ApiResponse
import com.tallerex.quabevo.models.ProductListResponse
import com.tallerex.quabevo.models.QuabeVoTemplateModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.StubServer

@RunWith(RobolectricTestRunner::class)
class CategoryPageViewModelTest {

    /**
     * Idles the main looper until done holds or 5 s pass, then idles once more so callbacks posted
     * at the last moment run. It never fails by itself; a timeout shows up as a failed assertion
     * after it.
     */
    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Category 1 with not_shot 1 holds 2 templates on the stub: page 1 shows them, page 2 is the end. */
    @Test
    fun firstPageLoadsThenTheNextPageReportsTheEnd() {
        StubServer.ensureRunning()
        val model = CategoryPageViewModel()
        model.fetchPage(1, 1)
        waitUntil { model.loadedCategory.value == 1 }
        val templates = model.getOrCreatePages(1, 1)!!.value!!
        assertEquals(2, templates.size)
        assertEquals(false, model.isLoading.value)

        // The stub has no more templates for category 1, so the list stays at 2 and moreState
        // reports the end.
        model.loadNextPage(1, 1)
        waitUntil { model.moreState.value != null }
        assertEquals(Pair(1, true), model.moreState.value)
        assertEquals(2, model.getOrCreatePages(1, 1)!!.value!!.size)
        // currentPage reads 2 after the empty second page.
        assertEquals(2, model.findOrCreatePageGroup(1, 1).currentPage)
    }

    /** A full page is appended after what is shown (hidden items dropped), to its own not_shot group, and more may follow. */
    @Test
    fun aFullPageIsAppendedAndMoreMayFollow() {
        val model = CategoryPageViewModel()
        val shown = model.getOrCreatePages(7, 1)!!
        shown.value!!.add(QuabeVoTemplateModel(id = 1))
        // Twenty templates with ids 2 to 21. Id 2 has shows 0 and is dropped, so 19 are appended
        // after id 1.
        val page = (2..21).map { QuabeVoTemplateModel(id = it, shows = if (it == 2) 0 else 1) }
        model.appendPage(7, ApiResponse(200, "success", ProductListResponse(page), 0L), 1)
        assertEquals((listOf(1) + (3..21)), shown.value!!.map { it.id })
        // false: a full page means more may follow.
        assertEquals(Pair(7, false), model.moreState.value)
        assertEquals(2, model.findOrCreatePageGroup(7, 1).currentPage)

        // The same category's other not_shot group pages on its own counter.
        model.getOrCreatePages(7, 2)
        model.appendPage(7, ApiResponse(200, "success", ProductListResponse(page), 0L), 2)
        // Only the not_shot 2 group advances; group 1 stays at 2.
        assertEquals(2, model.findOrCreatePageGroup(7, 2).currentPage)
        assertEquals(2, model.findOrCreatePageGroup(7, 1).currentPage)

        // Category -1 reports the end at once and creates no page group.
        model.loadNextPage(-1, 1)
        assertEquals(Pair(-1, true), model.moreState.value)
        assertTrue(model.pageGroups.value!!.none { it.categoryId == -1 })
    }
}
