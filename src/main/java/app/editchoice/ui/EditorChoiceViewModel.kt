/*
 * Loads editor's-choice columns from the API and decides how many products of each column to
 * reveal. The count depends on a per-column anchor day and on the column's weekly update weekdays.
 * loadColumns runs at construction, and its result flows through onDataLoaded into publishColumns,
 * which trims each column's needShowProducts and posts the list. Anchor days are kept in the
 * private "EditorChoice" preferences, keyed by unique_id. The companion's isNewProduct reads the
 * same store to flag recently released products.
 */
package app.editchoice.ui

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.media.TimeUtils
import app.net.sign.ApiClient
import com.tallerex.quabevo.CommonApplication
import com.tallerex.quabevo.models.ApiResponse
import com.tallerex.quabevo.models.ChangeFacePhotoWithBackground
import com.tallerex.quabevo.models.EditorChoiceColumn
import com.tallerex.quabevo.models.EditorChoiceColumnListResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlin.math.min

class EditorChoiceViewModel : ViewModel() {
    /**
     * Resolved on first use, which happens inside publishColumns; the !! throws if the application
     * context is not set by then.
     */
    private val preference: SharedPreferences by lazy {
        PreferencesProvider.instance.invoke()!!
    }

    class PreferencesProvider : () -> SharedPreferences? {
        override fun invoke(): SharedPreferences? {
            return CommonApplication.appContext?.getSharedPreferences("EditorChoice", Context.MODE_PRIVATE)
        }
        companion object {
            val instance = PreferencesProvider()
        }
    }

    val columns = MutableLiveData<List<EditorChoiceColumn>>()
    val selectedColumn = MutableLiveData<EditorChoiceColumn?>()
    val errorMessage = MutableLiveData<String?>()

    /**
     * Only a synchronous failure while building the request is swallowed here; request errors
     * arrive later through the subscribe error callback.
     */
    init {
        try {
            loadColumns()
        } catch (e: Exception) {
        }
    }

    fun loadColumns() {
        val body: MutableMap<String, Any> = LinkedHashMap()
        // The request body is empty; the call runs on the IO scheduler and every callback runs on
        // the main thread, which the setValue calls in the handlers require.
        ApiClient.getApi()
            .getImageFeaturedList(body)
            .subscribeOn(Schedulers.io()) // 在IO线程执行网络请求
            .observeOn(AndroidSchedulers.mainThread()) // 在主线程处理UI更新
            .subscribe({ r ->
                onDataLoaded(r)
            }, { e ->
                onDataError(e)
            }, {
                onLoadComplete()
            })
    }

    private fun onDataLoaded(r: ApiResponse<*>) {
        // Assumes the payload is an EditorChoiceColumnListResponse; the cast throws otherwise, and
        // the !! below throws if the featured list is absent.
        val resp = r.data as EditorChoiceColumnListResponse
        val columns = resp.image_featured_list?.featured_list?.toList()
        publishColumns(columns!!)
    }

    private fun onDataError(e: Throwable) {
        errorMessage.value = e.localizedMessage
    }

    private fun onLoadComplete() {
    }

    /**
     * Mutates each column in place before posting, so observers see needShowProducts already
     * trimmed. Example: a column with 6 products and 4 available shows products 0..3; with
     * products null, needShowProducts stays null.
     */
    fun publishColumns(datas: List<EditorChoiceColumn>) {
        val now = System.currentTimeMillis()
        for(column in datas) {
            // min keeps subList in bounds when the schedule allows more products than the column
            // has.
            val cnt = min(column.products?.size ?: 0, countAvailableProducts(column, now))
            column.needShowProducts = column.products
                ?.subList(0, cnt)?.toMutableList()
        }
        columns.value = datas
    }

    /**
     * Returns 0 until the ClickEditorChoiceTab flag is true. After that, the first call for a
     * column stores the start of the current day under its unique_id with a synchronous commit,
     * and later calls return that stored value, so the schedule stays anchored to that day.
     */
    private fun getFirstClickTime(column: EditorChoiceColumn, now: Long): Long {
        return if (preference.getBoolean("ClickEditorChoiceTab", false)) { //有打开过
            if (preference.getLong(column.unique_id, 0) == 0L)
                preference.edit()
                    .putLong(column.unique_id, TimeUtils.startOfDay(now))
                    .commit()
            preference
                .getLong(column.unique_id, 0)
        } else 0
    }

    /**
     * Counts the products unlocked by now: all with update_date_index 0, plus one per update
     * weekday that has passed since the anchor day. Example: 2 immediate products, 2 update
     * weekdays and 3 elapsed weeks give 2 + 3*2 = 8, plus any update weekdays in the leftover
     * partial week.
     */
    fun countAvailableProducts(column: EditorChoiceColumn, now: Long): Int {
        var total = 0
        val clickTime = getFirstClickTime(column, now)
        total += column.products
            ?.count { p -> p.update_date_index == 0 } ?: 0

        // With no anchor day, only the immediate products count.
        if(clickTime == 0L)
            return total

        val elapsedWeeks = TimeUtils.countWeeksBetween(clickTime, now)
        total += elapsedWeeks * (column.update_weekdays?.size ?: 0)
        // Start of the partial week that follows the whole weeks already counted.
        val remains = TimeUtils.addWeeks(clickTime, elapsedWeeks.toLong())
        total += TimeUtils.countWeekdaysInRange(column.update_weekdays ?: emptyList(), remains, now)
        return total
    }

    fun selectColumn(cateId: String) {
        // first throws NoSuchElementException when no loaded column has this id; if no columns are
        // loaded yet, the selection becomes null.
        selectedColumn.value = columns.value?.first { c -> c.unique_id == cateId }
    }

    companion object {
        /**
         * Number of days an immediate product counts as new after the anchor day.
         */
        private const val NEW_DAYS = 2

        private fun currentTime() = System.currentTimeMillis()

        /**
         * Estimates when the last scheduled product (update_date_index not 0) unlocks, counting
         * from limit: first whole weeks of releases, then day-by-day steps over the leftover
         * releases. Example: 5 scheduled products and 2 update weekdays give limit + 2 weeks with
         * 1 release left; days are then stepped past one update weekday. With no update weekdays,
         * it returns limit.
         */
        fun calculateNextUpdate(column: EditorChoiceColumn, limit: Long): Long {
            val updateWeekdays = column.update_weekdays?.size ?: 0
            val updateDays = column.products?.count { p -> p.update_date_index != 0 } ?: 0
            if(updateWeekdays == 0) return limit
            var next = updateDays / updateWeekdays * TimeUtils.getWeekMillis() + limit

            // Leftover releases, that is updateDays modulo updateWeekdays.
            var remains = updateDays - (updateWeekdays.toLong() * (updateDays / updateWeekdays)).toInt()
            var weekday = TimeUtils.getChineseWeekday(next)

            if (remains > 0) { // 补足
                for(i in 1..7) {
                    if (column.update_weekdays?.contains(weekday) == true)
                        remains--
                    weekday = (weekday + 1) % 7
                    // Weekdays stay in 1..7: after 6 the modulo yields 0, which is mapped back to
                    // 7.
                    if (weekday == 0) weekday = 7
                    // next advances even on a matching day, so the result lands one day past the
                    // last release day.
                    next += TimeUtils.getDayMillis()
                    if (remains <= 0)
                        break
                }
            }
            return next
        }

        /**
         * A product is new if it is immediate and the anchor day is under two days old. It is also
         * new if it is one of the first two shown products while releases are still running: index
         * 0 when today or yesterday is an update weekday, index 1 only when both are. Anything
         * else, including a product not in needShowProducts, is not new.
         */
        fun isNewProduct(product: ChangeFacePhotoWithBackground?,
                         editorChoiceColumn: EditorChoiceColumn?): Boolean {
            val currentTime = currentTime()
            // 记录的时间
            val firstClickTime = CommonApplication.appContext?.getSharedPreferences("EditorChoice", Context.MODE_PRIVATE)!!.getLong(
                editorChoiceColumn?.unique_id, 0
            )
            // The preference read above runs before this null check and uses the application
            // context with !!, so that context is required even for null arguments.
            if (editorChoiceColumn == null || product == null) return false
            val lastUpdate = product.update_date_index == 0
            // With no stored anchor, firstClickTime is 0, so the difference is huge and the
            // product is not new.
            if (lastUpdate) return currentTime - firstClickTime < NEW_DAYS * TimeUtils.getDayMillis()
            val index = editorChoiceColumn.needShowProducts?.indexOf(product)
            val next = calculateNextUpdate(editorChoiceColumn, firstClickTime)
            // 86400000 ms is one day: once more than a day has passed after the final release,
            // nothing counts as new.
            if (next + 86400000L < currentTime) return false
            val firstWeekday = TimeUtils.getChineseWeekday(currentTime)
            // Yesterday's weekday, wrapping 1 back to 7.
            val secondWeekday = (firstWeekday - 1).let { if (it == 0) 7 else it }
            val firstWeekUpdated = editorChoiceColumn.update_weekdays?.contains(firstWeekday)
            val secondWeekUpdated = editorChoiceColumn.update_weekdays?.contains(secondWeekday)

            // A null index, when there is no shown list, falls to else.
            return when(index) {
                0 -> firstWeekUpdated == true || secondWeekUpdated == true
                1 -> firstWeekUpdated == true && secondWeekUpdated == true
                else -> false
            }
        }
    }
}
