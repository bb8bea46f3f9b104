/*
 * Number formatting helpers for money amounts.
 */
package app.util

import java.math.BigDecimal
import java.math.RoundingMode

object DecimalUtils {
    /**
     * An amount with two decimals, e.g. "12.5" gives "12.50". Text that is not a number comes back
     * as it is ("" for null).
     */
    fun formatAmount(amount: String?): String {
        if (amount.isNullOrBlank()) return amount ?: ""
        return try {
            // HALF_UP rounds half away from zero, so "2.345" gives "2.35"; the trim lets " 3 "
            // give "3.00".
            BigDecimal(amount.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString()
        } catch (e: NumberFormatException) {
            amount
        }
    }
}
