// Part of the stand-in for the RongCloud IM SDK (not served): runs the stand-in's work and every
// callback the app gives on the main thread -- at once when already on it, else posted to the main Looper.
package io.rong.standin;

import android.os.Handler;
import android.os.Looper;

public final class MainThread {

    private MainThread() {
    }

    public static void run(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
