package foundation.platform.base.tools.timer

import android.os.CountDownTimer

/**
 * 倒计时: ticks once a second to the listener, then calls onFinish. Starting again cancels the
 * running countdown.
 */
class CountDownHelper {
    private var listener: CountDownListener? = null
    private var timer: CountDownTimer? = null

    fun setListener(listener: CountDownListener?) {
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
