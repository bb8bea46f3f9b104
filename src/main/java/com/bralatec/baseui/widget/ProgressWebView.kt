/*
 * WebView that adds a horizontal ProgressBar as a child view and updates it from
 * onProgressChanged. The updates only happen when a ProgressWebChromeClient is set with
 * setWebChromeClient, and the load listener is called each time progress reaches 100.
 */
package com.bralatec.baseui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar
import ui.screen.ScreenUtils

/**
 * WebView with a thin loading bar along its top edge. The bar follows ProgressWebChromeClient and
 * hides at 100 %, when the load listener hears onWebViewComplete.
 */
class ProgressWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    interface OnWebViewLoadListener {
        fun onWebViewComplete()
    }

    /**
     * The horizontal style gives a determinate bar; the max of 100 set in init matches
     * WebChromeClient's 0 to 100 progress scale.
     */
    private val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private var loadListener: OnWebViewLoadListener? = null

    init {
        progressBar.max = 100
        // AbsoluteLayout params pin the bar at x 0 and y 0 of the WebView, 3 dp high and as wide
        // as the view.
        @Suppress("DEPRECATION")
        addView(progressBar, LayoutParams(LayoutParams.MATCH_PARENT, ScreenUtils.dipToPx(3f), 0, 0))
    }

    fun setOnWebViewLoadListener(listener: OnWebViewLoadListener?) {
        loadListener = listener
    }

    private fun onProgress(newProgress: Int) {
        // Every report of 100 or more hides the bar and calls the listener, so a page that reports
        // 100 twice calls it twice.
        if (newProgress >= 100) {
            progressBar.visibility = View.GONE
            loadListener?.onWebViewComplete()
        } else {
            // Makes the bar visible again for any later load that reports less than 100.
            if (progressBar.visibility != View.VISIBLE) {
                progressBar.visibility = View.VISIBLE
            }
            progressBar.progress = newProgress
        }
    }

    /**
     * Feeds the page's load progress to the ProgressWebView it is set on.
     */
    class ProgressWebChromeClient : WebChromeClient() {
        /**
         * On a plain WebView the cast gives null, so only the default handling runs.
         */
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            (view as? ProgressWebView)?.onProgress(newProgress)
            super.onProgressChanged(view, newProgress)
        }
    }
}
