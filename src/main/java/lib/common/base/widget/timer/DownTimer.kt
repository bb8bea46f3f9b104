package lib.common.base.widget.timer

import android.os.CountDownTimer

/**
 * 倒计时: ticks once a second to the bound listener, then calls onFinish. Starting again cancels
 * the running countdown.
 */
class DownTimer {
    private var listener: DownTimerListener? = null
    private var timer: CountDownTimer? = null

    fun bind(listener: DownTimerListener?) {
        this.listener = listener
    }

    fun start(millis: Long) {
        timer?.cancel()
        timer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                listener?.onTick(millisUntilFinished, null)
            }

            override fun onFinish() {
                listener?.onFinish()
            }
        }.start()
    }
}
