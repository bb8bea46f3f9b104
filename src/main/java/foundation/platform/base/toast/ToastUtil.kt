/*
 * Shows a toast by passing msg unchanged to app.util.ToastUtils.showToast.
 */
package foundation.platform.base.toast

import app.util.ToastUtils

object ToastUtil {
    fun show(msg: String?) {
        ToastUtils.showToast(msg)
    }
}
