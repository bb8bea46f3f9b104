/*
 * Reads an image list and a start position from the intent, pages through the images with an inner
 * PagerAdapter and keeps a counter text in step with the selected page. Each page's ImageView is
 * tagged with its position, so saveImage can find the page shown and write its drawable out as a
 * PNG.
 */
package com.ralvarel.pharmacist.activity.common

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ralvarel.pharmacist.databinding.ActivityViewBigImageBinding
import com.bralatec.baseui.activity.QMBaseTitleBarActivity
import com.bralatec.baseui.viewbinding.binding
import com.bralatec.commontool.utils.ImageUtils
import com.bralatec.commontool.utils.singleClick
import com.bralatec.image.loader.ImageLoader
import app.util.ToastUtils

/**
 * 查看大图: the images of the extra imageuri, one page each, with "n/total" under them; 保存 saves
 * the page shown. selet 2 (several images) opens at the index code, selet 1 (one image) at the first.
 */
class ViewBigImageActivity : QMBaseTitleBarActivity() {

    private val binding by binding(ActivityViewBigImageBinding::inflate)

    /**
     * Filled once in initData before the adapter is set; both the adapter's count and the counter
     * read it.
     */
    private var imageList: ArrayList<String> = ArrayList()

    override fun getLayoutView(): View = binding.root

    override fun initView() {
        super.initView()
        setHeadVisibility(View.GONE)
        binding.saveImageText.singleClick { saveImage() }
    }

    override fun initData() {
        // A missing extra gives an empty list, and the pager then has no pages.
        imageList = intent.getStringArrayListExtra("imageuri") ?: ArrayList()
        val selet = intent.getIntExtra("selet", 1)
        val code = intent.getIntExtra("code", 0)
        binding.imagePager.adapter = ImagePagerAdapter()
        binding.imagePager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showIndex(position)
            }
        })
        // Any selet other than 2 opens at 0, e.g. selet 1 with code 3 still starts at the first
        // image.
        binding.imagePager.currentItem = if (selet == 2) code else 0
        // Called by hand because opening at page 0 selects no new page, so onPageSelected would
        // not run.
        showIndex(binding.imagePager.currentItem)
    }

    private fun showIndex(position: Int) {
        // Shows the position counted from 1, e.g. index 2 of 5 images reads "3/5".
        binding.imagePagerText.text = "${position + 1}/${imageList.size}"
    }

    /**
     * Saves the image the current page shows into the app's files (ImageUtils).
     */
    private fun saveImage() {
        val position = binding.imagePager.currentItem
        // Looks the page up by the Int tag that instantiateItem set; a page that has not been
        // built yet gives null.
        val drawable = binding.imagePager.findViewWithTag<ImageView>(position)?.drawable
        // There is nothing to save without a drawable or with one that has no intrinsic size, such
        // as a plain colour.
        if (drawable == null || drawable.intrinsicWidth <= 0 || drawable.intrinsicHeight <= 0) {
            ToastUtils.showToast("图片未加载完成")
            return
        }
        // A BitmapDrawable's bitmap is saved as it is; any other drawable is drawn into a new
        // ARGB_8888 bitmap of its intrinsic size, e.g. 300x200 gives a 300x200 image.
        val bitmap = if (drawable is BitmapDrawable) drawable.bitmap else {
            Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888).also {
                val canvas = Canvas(it)
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
            }
        }
        val path = ImageUtils.saveToExternalFilesDir(this, bitmap, "IMG_${System.currentTimeMillis()}.png")
        ToastUtils.showToast(if (path == null) "保存失败" else "图片已保存至$path")
    }

    private inner class ImagePagerAdapter : PagerAdapter() {
        override fun getCount(): Int = imageList.size

        /**
         * The page object is the ImageView itself.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val imageView = ImageView(container.context)
            // The tag is the position boxed as an Int; findViewWithTag in saveImage matches it by
            // equals.
            imageView.tag = position
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            ImageLoader.with(this@ViewBigImageActivity).load(imageList[position]).into(imageView)
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
