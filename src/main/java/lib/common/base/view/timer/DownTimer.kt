/*
 * Wraps android.os.CountDownTimer with a one-second interval, keeping one running timer and
 * forwarding its callbacks to a listener that can be changed at any time.
 */
package lib.common.base.view.timer

import android.os.CountDownTimer

/**
 * 倒计时: ticks once a second to the listener with the status it was started with, then calls
 * onFinish. Starting again cancels the running countdown. The countdowns of the login screens
 * (lib.common.base.widget.timer.DownTimer, CountDownHelper) are this one under their names.
 */
open class DownTimer {
    private var listener: DownTimerListener? = null
    private var timer: CountDownTimer? = null

    fun setListener(listener: DownTimerListener?) {
        this.listener = listener
    }

    fun start(millis: Long, status: String?) {
        // Cancelling first keeps an earlier countdown from ticking or finishing to the same
        // listener.
        timer?.cancel()
        timer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // status is captured per start, and the listener is read at each tick, so a
                // listener set mid-run gets the remaining ticks.
                listener?.onTick(millisUntilFinished, status)
            }

            override fun onFinish() {
                listener?.onFinish()
            }
        }.start()
    }

    fun cancel() {
        // A cancelled CountDownTimer calls neither onTick nor onFinish again.
        timer?.cancel()
        timer = null
    }
}
