/*
 * Masks phone numbers for display by keeping the first three and last four characters.
 */
package base.common.util.text

object PhoneUtil {
    /**
     * The number with its middle digits masked, e.g. "13812345678" gives "138****5678". Numbers
     * shorter than 7 characters come back unchanged ("" for null).
     */
    fun getHidePhoneNumber(phone: String?): String {
        // Null and short input return before any substring is cut.
        if (phone == null || phone.length < 7) return phone ?: ""
        return phone.substring(0, 3) + "****" + phone.substring(phone.length - 4)
    }
}
