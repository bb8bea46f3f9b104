/*
 * Subclass offering bind and start(millis) as shorter forms of setListener and of start with a
 * null status.
 */
package lib.common.base.widget.timer

/**
 * 倒计时 of the login screen: lib.common.base.view.timer.DownTimer, bound to a listener and started
 * without a status.
 */
class DownTimer : lib.common.base.view.timer.DownTimer() {
    fun bind(listener: DownTimerListener?) = setListener(listener)

    fun start(millis: Long) = start(millis, null)
}
