/*
 * Shows a web page whose address arrives in the WEB_URL intent extra, or an empty view when that
 * extra is null or empty or when a load fails. initData reads the extra and hands it to
 * showContent. showContent sets the optional title from WEB_TITLE and configures the WebView. It
 * also attaches a client that swaps to the empty view on load errors and cancels on certificate
 * errors, then clears cookies and loads the address. The refresh button reloads and the back-home
 * button closes the screen. The back key first walks back through WebView history, and onDestroy
 * disables JavaScript and destroys the WebView.
 */
package com.ralvarel.pharmacist.activity.common

import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ralvarel.pharmacist.R
import com.ralvarel.pharmacist.databinding.ActivityWebviewCommonBinding
import com.bralatec.baseui.activity.QMBaseTitleBarActivity
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.baseui.widget.ProgressWebView
import com.bralatec.commontool.tools.LogUtil
import com.bralatec.commontool.utils.singleClick

/**
 *    desc   : 通过webView 加载H5页面的公共页面
 */
class WebViewCommonActivity : QMBaseTitleBarActivity(), ProgressWebView.OnWebViewLoadListener, View.OnClickListener {

    /**
     * TextUtils.isEmpty treats both null and "" as missing, so either value leads to the empty
     * view.
     */
    private var offlineUrl: String? = null
    private val binding : ActivityWebviewCommonBinding by binding(ActivityWebviewCommonBinding::inflate)

    override fun getLayoutView(): View = binding.root

    override fun initData() {
        offlineUrl = intent.getStringExtra(WEB_URL)
        if (TextUtils.isEmpty(offlineUrl)) {
            showEmpty()
        } else {
            // isEmpty has already rejected null, so this block always runs here; run passes the
            // non-null string as this.
            offlineUrl?.run {
                showContent(this)
            }
        }
    }

    override fun initView() {
        binding.backHomeButton.singleClick(this)
        binding.refreshButton.singleClick(this)
    }

    /**
     * Dispatches on view id; a null view or any other id falls through and does nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.btn_refresh -> reloadUrl()
            R.id.btn_backhome -> finish()
        }
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The key is consumed while the WebView has history, so back steps through pages; only
        // with no history does it reach the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.webView.canGoBack()) {
            binding.webView.goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // The chrome client is detached and JavaScript turned off before the WebView is destroyed,
        // and all of this happens before the base class's own teardown.
        binding.webView?.run {
            setWebChromeClient(null)
            settings.javaScriptEnabled = false
            destroy()
        }
        super.onDestroy()
    }

    /**
     * The WebView is made visible again first, because an earlier error may have hidden it behind
     * the empty view; if the reload fails, onReceivedError hides it again.
     */
    private fun reloadUrl() {
        binding.webView.visibility=View.VISIBLE
        binding.emptyView.visibility= View.GONE
        binding.webView.reload()
    }

    /**
     * 展示返回的内容
     *
     * @param data 内容
     */
    private fun showContent(data: String) {
        // With no title extra the whole title bar is hidden rather than shown blank.
        val title = intent.getStringExtra(WEB_TITLE)
        if( TextUtils.isEmpty(title)){
            setHeadVisibility(View.GONE)
        }else{
            setHeadVisibility(View.VISIBLE)
            setTitle(title)
        }
        binding.webView.visibility=View.VISIBLE
        binding.emptyView.visibility= View.GONE
        binding.webView.run {
            val settings = getSettings()
            settings.javaScriptEnabled = true //支持js
            settings.javaScriptCanOpenWindowsAutomatically = true //支持通过JS打开新窗口
            settings.domStorageEnabled = true // 开启dom storage API功能
            settings.useWideViewPort = true //将图片调整到适合webview的大小
            settings.setSupportZoom(true) //支持缩放，默认为true
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN //支持内容重新排版
            settings.loadWithOverviewMode = true //缩放至屏幕的大小
            // LOAD_NO_CACHE makes every load fetch from the network instead of the cache.
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            // A secure page loads no subresource over plain HTTP.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            }
            // Only errors change what is shown: both onReceivedError forms switch to the empty
            // view, HTTP error responses just defer to the default, and certificate errors end the
            // load.
            setWebViewClient(object : WebViewClient() {
                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                }

                //handle lower bridge edtions
                override fun onReceivedError(
                    view: WebView,
                    errorCode: Int,
                    description: String,
                    failingUrl: String
                ) {
                    // This is the older callback form, used on API levels before the request-based
                    // overload; either form replaces the page with the empty view.
                    super.onReceivedError(view, errorCode, description, failingUrl)
                    showEmpty()
                }

                //handle higher bridge editions
                override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                    // This request-based form is also called for failing subresources, so an error
                    // in any single resource hides the whole page.
                    super.onReceivedError(view, request, error)
                    LogUtil.d("onReceivedError: ")
                    showEmpty()
                }

                override fun onReceivedHttpError(
                    view: WebView,
                    request: WebResourceRequest,
                    errorResponse: WebResourceResponse
                ) {
                    super.onReceivedHttpError(view, request, errorResponse)
                }

                override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                    // 证书无效时不继续加载
                    handler.cancel()
                }
            })

            // The progress chrome client and the load listener come from ProgressWebView; the
            // listener's onWebViewComplete here does nothing.
            setWebChromeClient(ProgressWebView.ProgressWebChromeClient())
            setOnWebViewLoadListener(this@WebViewCommonActivity)
            //设置cookie
            setCookie()
            // Cookies are emptied just before loading, so the page starts with no stored session
            // from an earlier visit.
            loadUrl(data)
        }
    }

    override fun onWebViewComplete() {
    }

    /**
     * webView的cookie 设置
     */
    private fun setCookie() {
        val sdkVersion = Build.VERSION.SDK_INT
        // Below LOLLIPOP the CookieSyncManager instance must exist before the getInstance().sync()
        // calls further down.
        if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(this)
        }
        // No cookie values are set here: acceptance is enabled, then the store is cleared and
        // persisted.
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            clearAllCookies(cookieManager)
            cookieManager.flush()
        } else {
            clearAllCookies(cookieManager)
            CookieSyncManager.getInstance().sync()
        }
    }

    /**
     * Session cookies go first, with the old call before LOLLIPOP and the newer one with no
     * callback after. All cookies are then removed and the result is synced or flushed to storage.
     */
    private fun clearAllCookies(cookieManager: CookieManager) {
        val sdkVersion = Build.VERSION.SDK_INT
        if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookie()
        } else {
            cookieManager.removeSessionCookies(null)
        }
        cookieManager.removeAllCookie()
        if (sdkVersion < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync()
        } else {
            CookieManager.getInstance().flush()
        }
    }

    /**
     * This is called from initData and both error callbacks; reloadUrl and showContent undo it.
     */
    private fun showEmpty() {
        binding.webView.visibility=View.GONE
        binding.emptyView.visibility= View.VISIBLE
    }


    companion object {
        /**
         * These are the intent extra keys: callers must put the address under WEB_URL and may put
         * a title under WEB_TITLE.
         */
        const val WEB_URL = "offlineUrl"//请求链接
        const val WEB_TITLE = "title"//链接标题

    }
}
