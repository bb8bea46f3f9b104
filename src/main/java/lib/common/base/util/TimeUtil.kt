/*
 * Turns a millisecond count held in a string into remaining-time text.
 */
package lib.common.base.util

object TimeUtil {
    /**
     * Remaining time as text, e.g. "1小时05分09秒后" for 3909000 ms, "05分09秒后" under an hour.
     * Text that is not a number counts as 0.
     */
    fun getDownTime(millis: String): String {
        // Negatives clamp to 0 and leftover milliseconds are dropped, so "1999" gives "00分01秒后";
        // hours are not padded, so 100 hours shows "100小时".
        val totalSeconds = (millis.trim().toLongOrNull() ?: 0L).coerceAtLeast(0L) / 1000
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format("%d小时%02d分%02d秒后", hours, minutes, seconds)
        } else {
            String.format("%02d分%02d秒后", minutes, seconds)
        }
    }
}
