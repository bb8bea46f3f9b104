/*
 * Adds start(millis), which runs the inherited countdown with a null status.
 */
package foundation.platform.base.tools.timer

import lib.common.base.view.timer.DownTimer

/**
 * 倒计时 of the password screen: lib.common.base.view.timer.DownTimer started without a status.
 */
class CountDownHelper : DownTimer() {
    fun start(millis: Long) = start(millis, null)
}
