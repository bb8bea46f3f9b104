package lib.common.base.widget.timer

interface DownTimerListener {
    fun onTick(millisUntilFinished: Long, status: String?)

    fun onFinish()
}
