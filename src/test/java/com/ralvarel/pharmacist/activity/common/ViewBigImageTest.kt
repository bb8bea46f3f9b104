/*
 * Opens ViewBigImageActivity the way a tapped chat photo does, by calling gotoBigImage on the
 * registered app service with three image URLs served by the backend. It checks that the pager
 * starts on the given index with an "n/total" counter, and that paging updates the counter. It
 * also checks that 保存 writes a file whose decoded width matches the drawable on screen. The
 * backend is started and stopped around the test.
 */
package com.ralvarel.pharmacist.activity.common

import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.ralvarel.pharmacist.R
import com.quaberex.aroutermoudle.AppServiceManger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.backend.StandInBackend
import testsupport.AppDriver
import java.io.File

/**
 * J20: the big image screen as a tapped chat photo opens it (IAppService.gotoBigImage with
 * selet 2 and the tapped index): paged from that image, "n/total", 保存 writes the shown image.
 */
@RunWith(RobolectricTestRunner::class)
class ViewBigImageTest {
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
    fun pagedFromTheTappedImageAndSaved() {
        val main = AppDriver.loginToMain()
        // The base URL ends in "api/". Dropping that suffix leaves the server root, where the
        // images are found under img/. removeSuffix leaves the URL unchanged if the suffix is
        // absent.
        val host = backend.baseUrl().removeSuffix("api/")
        val images = arrayListOf("${host}img/photo-1.png", "${host}img/photo-2.png", "${host}img/photo-3.png")
        // The last two numbers are 2 and 1. The 1 is the 0-based start index, so the pager opens
        // on the second image and the counter reads "2/3".
        AppServiceManger.appService!!.gotoBigImage(main, 2, 1, images)
        val big = AppDriver.follow(main) as ViewBigImageActivity
        val pager = big.findViewById<ViewPager>(R.id.very_image_viewpager)
        assertEquals(1, pager.currentItem)
        assertTrue(AppDriver.screen(big), AppDriver.screen(big).contains("2/3"))

        // Moving to index 2 should change the counter to 3/3 once the looper has settled.
        pager.currentItem = 2
        AppDriver.settle()
        assertTrue(AppDriver.screen(big).contains("3/3"))
        // Glide loads the image on its own threads.
        AppDriver.waitFor { pager.findViewWithTag<ImageView>(2)?.drawable != null }
        val shown = pager.findViewWithTag<ImageView>(2)

        AppDriver.tap(big, "保存")
        val toast = ShadowToast.getTextOfLatestToast()
        assertTrue(toast, toast.startsWith("图片已保存至"))
        // Everything after the toast's prefix is taken as the path of the saved file.
        val file = File(toast.removePrefix("图片已保存至"))
        assertTrue(file.length() > 0)
        val saved = BitmapFactory.decodeFile(file.path)
        // Matching the width ties the saved file to the image that was on screen, not just to any
        // image.
        assertEquals(shown.drawable.intrinsicWidth, saved.width)
    }
}
