/*
 * Callbacks that DownTimer delivers each second and once at the end.
 */
package lib.common.base.view.timer

interface DownTimerListener {
    /**
     * [isTimeOut] is the status given to DownTimer.start.
     */
    fun onTick(millisUntilFinished: Long, isTimeOut: String?)

    fun onFinish()
}
