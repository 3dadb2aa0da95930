/*
 * Calendar arithmetic pinned to the Asia/Shanghai time zone: day bounds, weekday numbers with
 * Monday as 1 and Sunday as 7, counts of whole weeks and weekday membership in a range. startOfDay
 * and endOfDay underlie the week helpers, and getChineseWeekday supplies the 1 to 7 numbering that
 * countWeekdaysInRange and isInCurrentWeek depend on.
 */
package app.media

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

object TimeUtils {
    private val WEEK_MILLIS =  7 * 24 * 60 * 60 * 1000L
    private val DAY_MILLIS =  24 * 60 * 60 * 1000L
    fun getDayMillis(): Long {
        return DAY_MILLIS
    }

    fun getWeekMillis(): Long {
        return WEEK_MILLIS
    }

    fun getChineseWeekday(time: Long): Int {
        val c = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"))

        c.time = Date(time)

        // Remaps Calendar's Sunday-first constants so that Monday is 1 and Sunday is 7.
        when (c[Calendar.DAY_OF_WEEK]) {
            Calendar.MONDAY ->// 周一
                return 1
            Calendar.TUESDAY ->// 周二
                return 2
            Calendar.WEDNESDAY ->// 周三
                return 3
            Calendar.THURSDAY ->// 周四
                return 4
            Calendar.FRIDAY ->// 周五
                return 5
            Calendar.SATURDAY ->// 周六
                return 6
            Calendar.SUNDAY ->// 周日
                return 7
            else ->throw Exception()
        }


    }

    fun startOfDay(time: Long): Long {

        val calendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"))
        calendar.time = Date(time)
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.timeInMillis
    }

    fun endOfDay(time: Long): Long {
        val calendar: Calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Shanghai"))
        calendar.time = Date(time)
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        return calendar.timeInMillis
    }

    fun addWeeks(time: Long, weeks: Long): Long {
        // The start is snapped to midnight first, so Wednesday 15:00 plus 2 weeks gives the
        // Wednesday two weeks later at 00:00.
        return startOfDay(time) + weeks * WEEK_MILLIS
    }

    fun countWeeksBetween(startMillis: Long, endMillis: Long): Int {
        val startDay = startOfDay(startMillis)
        val endDay = endOfDay(endMillis)
        // Integer division counts whole weeks: Monday 00:00 to the same week's Sunday end is one
        // millisecond short of 7 days and gives 0, while ending on the next Monday gives 1.
        return ((endDay - startDay) / WEEK_MILLIS).toInt()
    }

    fun countWeekdaysInRange(weekdays: List<Int>, startMillis: Long, endMillis: Long): Int {
        if (startMillis >= endMillis) return 0
        val startChineseWeekDay = getChineseWeekday(startMillis)
        val endChineseWeekDay = getChineseWeekday(endMillis)
        val targetDays = arrayListOf<Int>().apply { add(startChineseWeekDay) }
        var nextWeekday = startChineseWeekDay

        // Walks from the start weekday to the end weekday, wrapping from 7 to 1. For example, a
        // Friday start and a Tuesday end give 5, 6, 7, 1, 2. The number of weeks between the two
        // times is not used, and a start and end on the same weekday yield only that day.
        while (nextWeekday != endChineseWeekDay && targetDays.size < 7){
            nextWeekday += 1
            nextWeekday %= 7
            if (nextWeekday == 0){
                nextWeekday = 7
            }
            targetDays.add(nextWeekday)
        }
        var result = 0
        // Each entry of weekdays that falls in the walked set adds one, so a repeated entry counts
        // each time it appears.
        weekdays.forEach {
            if (targetDays.contains(it)) result++
        }

        return  result
    }

    fun isInCurrentWeek(time: Long): Boolean{
        val current = System.currentTimeMillis()
        val weekday = getChineseWeekday(current)
        // For a Wednesday (3), the week starts at today's midnight minus 2 days and ends at
        // today's last millisecond plus 4 days.
        val weekStart = startOfDay(current) - (weekday - 1) * DAY_MILLIS
        val weekEnd = endOfDay(current) + (7 - weekday) * DAY_MILLIS
        return weekStart <= time && time <= weekEnd
    }
}
