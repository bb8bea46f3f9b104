/*
 * Hands the phone number unchanged to app.util.StringUtils.callPhone.
 */
package framework.phone.base.utils

import android.content.Context
import app.util.StringUtils

object PhoneUtils {
    /**
     * Opens the dialer with [phone] filled in.
     */
    fun callPhone(context: Context, phone: String?) {
        StringUtils.callPhone(context, phone)
    }
}
