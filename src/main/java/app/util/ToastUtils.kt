/*
 * One entry point for short text toasts; null and empty messages are dropped.
 */
package app.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.bralatec.commontool.InitToolTask

/**
 * Short toasts on the application context (set by InitToolTask.init). A call from another thread
 * shows its toast on the main thread.
 */
object ToastUtils {
    /**
     * Created on the first call from another thread, and bound to the main looper so posted toasts
     * run on the UI thread.
     */
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun showToast(msg: String?) {
        if (msg.isNullOrEmpty()) return
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(InitToolTask.mInstance, msg, Toast.LENGTH_SHORT).show()
        } else {
            mainHandler.post { Toast.makeText(InitToolTask.mInstance, msg, Toast.LENGTH_SHORT).show() }
        }
    }
}
