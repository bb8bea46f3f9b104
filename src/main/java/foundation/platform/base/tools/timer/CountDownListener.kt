package foundation.platform.base.tools.timer

interface CountDownListener {
    /**
     * [status] is the status the countdown was started with (null when none).
     */
    fun onTick(millisUntilFinished: Long, status: String?)

    fun onFinish()
}
