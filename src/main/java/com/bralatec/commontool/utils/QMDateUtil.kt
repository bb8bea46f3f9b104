/*
 * Classifies and formats message timestamps for list labels. The predicates test whether a time
 * falls today, yesterday, this week or this year against the current clock, and the formatters
 * render clock times, dates and weekday names.
 */
package com.bralatec.commontool.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Time labels of the conversation list. Times are epoch milliseconds in the device time zone.
 */
object QMDateUtil {
    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, since SUNDAY is 1 and SATURDAY is 7.
     */
    private val WEEK_DAYS = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

    private fun calendar(time: Long): Calendar = Calendar.getInstance().apply { timeInMillis = time }

    /**
     * A new formatter per call, so no SimpleDateFormat, which is not thread-safe, is ever shared
     * between threads.
     */
    private fun format(pattern: String, time: Long): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

    /**
     * Compares calendar days, not a 24-hour span: 23:59 and 00:01 of the next day count as
     * different days.
     */
    private fun sameDay(a: Calendar, b: Calendar): Boolean =
        a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)

    fun isCurrentDay(time: Long): Boolean = sameDay(calendar(time), Calendar.getInstance())

    fun isYesterday(time: Long): Boolean {
        // Calendar.add rolls over months and years, so on 1 January yesterday is 31 December of
        // the previous year.
        val yesterday = Calendar.getInstance().apply { add(Calendar.DAY_OF_YEAR, -1) }
        return sameDay(calendar(time), yesterday)
    }

    /**
     * The week runs from Monday to Sunday.
     */
    fun isCurrentWeek(time: Long): Boolean {
        // Midnight of this week's Monday: on Wednesday DAY_OF_WEEK is 4 and (4 + 5) % 7 = 2, so
        // two days back; on Sunday it is 1, giving 6.
        val start = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // Days since Monday: Monday 0 ... Sunday 6.
            add(Calendar.DAY_OF_YEAR, -((get(Calendar.DAY_OF_WEEK) + 5) % 7))
        }
        // The clone keeps start unchanged; the range is half-open and ends at next Monday's
        // midnight.
        val end = (start.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, 7) }
        return time >= start.timeInMillis && time < end.timeInMillis
    }

    fun isCurrentYear(time: Long): Boolean = calendar(time).get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)

    /**
     * "HH:mm" when [hideSecond], otherwise "HH:mm:ss".
     */
    fun getHHmmss(time: Long, hideSecond: Boolean): String = format(if (hideSecond) "HH:mm" else "HH:mm:ss", time)

    /**
     * The weekday, e.g. "星期一".
     */
    fun getDateWeek(time: Long): String = WEEK_DAYS[calendar(time).get(Calendar.DAY_OF_WEEK) - 1]

    fun getMMDD(time: Long): String = format("MM-dd", time)

    fun formatData(time: Long): String = format("yyyy-MM-dd", time)
}
