/*
 * Forwards dp-to-pixel conversion to ScreenUtils.dipToPx.
 */
package app.util

import ui.screen.ScreenUtils

object DisplayUtils {
    /**
     * dp to px with the system display metrics.
     */
    fun dipToPxSystem(dp: Float): Int = ScreenUtils.dipToPx(dp)
}
