/*
 * Reaches WebViewCommonActivity through 我的 -> 用户协议 after logging in. It checks the title, the
 * loaded address and the JavaScript and mixed-content settings. It then feeds a load error into
 * the shadow's WebViewClient to show the error view in place of the page. 刷新 must hide the error
 * view, show the page again and reload exactly once. A second error followed by 返回 must finish the
 * screen.
 */
package com.ralvarel.pharmacist.activity.common

import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import com.ralvarel.pharmacist.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.backend.StandInBackend
import testsupport.AppDriver

/**
 * J19: the web view as 我的 -> 用户协议 opens it: title, page, and the error view with 刷新 and 返回.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewCommonTest {
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = AppDriver.startBackend()
    }

    @After
    fun tearDown() {
        backend.stop()
    }

    @Test
    fun pageErrorViewRefreshAndBack() {
        val main = AppDriver.loginToMain()
        AppDriver.tap(main, "我的")
        AppDriver.tap(main, "用户协议")
        val web = AppDriver.follow(main) as WebViewCommonActivity
        val webView = web.findViewById<WebView>(R.id.webView)
        val errorView = web.findViewById<View>(R.id.emptyView)
        assertTrue(AppDriver.screen(web).contains("用户协议"))
        // The loaded address carries the agreement code ysyhxy and the logged-in user's hospital
        // code H001 as query parameters.
        assertEquals("https://portal.example/h5/agreement?code=ysyhxy&communityHospitalCode=H001", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        // MIXED_CONTENT_NEVER_ALLOW means an HTTPS page may not load HTTP resources.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.settings.mixedContentMode)
        // Before any error, only the page is shown.
        assertEquals(View.GONE, errorView.visibility)

        // The page fails to load: the error view replaces it.
        @Suppress("DEPRECATION")
        shadowOf(webView).webViewClient.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", shadowOf(webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, errorView.visibility)
        assertEquals(View.GONE, webView.visibility)
        assertTrue(AppDriver.screen(web).contains("页面加载失败"))

        // 刷新 shows the page again and reloads it; 返回 closes the screen.
        val reloads = shadowOf(webView).reloadInvocations
        AppDriver.tap(web, "刷新")
        assertEquals(View.VISIBLE, webView.visibility)
        assertEquals(View.GONE, errorView.visibility)
        assertEquals(reloads + 1, shadowOf(webView).reloadInvocations)
        // Failing a second time brings the error view back, so its 返回 button is there to tap.
        shadowOf(webView).webViewClient.onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", shadowOf(webView).lastLoadedUrl)
        AppDriver.tap(web, "返回")
        assertTrue(web.isFinishing)
    }
}
