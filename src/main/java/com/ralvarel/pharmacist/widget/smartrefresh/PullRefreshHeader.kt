/*
 * Pull-to-refresh header for the SmartRefresh layout that plays a looping Lottie animation in a
 * full-width view 80dp tall, hidden at first. The view is shown and started when the user begins
 * pulling down. It keeps running through the states the when block ignores, and is stopped and
 * hidden when the refresh finishes. Returning to None or detaching only stops it.
 */
package com.ralvarel.pharmacist.widget.smartrefresh

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.annotation.AttrRes
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.bralatec.commontool.utils.setVisibility
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import ui.screen.ScreenUtils

/**
 * 拉动刷新头部视图，动画效果
 */
class PullRefreshHeader @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                         @AttrRes defStyleAttr:Int = 0) : SimpleComponent(context, attrs, defStyleAttr),
    RefreshHeader {

    /**
     * Although lazy, it is first read in init, so the view exists before any state callback
     * arrives.
     */
    private val lottieView: LottieAnimationView by lazy {
                LottieAnimationView(this@PullRefreshHeader.context).apply {
                    // INFINITE loops forever, so every path that ends a refresh, and detaching,
                    // must cancel it.
                    this.repeatCount = LottieDrawable.INFINITE
                    this.setAnimation("pull_to_refresh.json")
                    this.speed = 0.6F
                }
            }

    init {
        this.addView(lottieView, RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dipToPx(80f)))
        lottieView.setVisibility(false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lottieView.cancelAnimation()
    }

    /**
     * The returned 0 is the delay in milliseconds the layout waits before collapsing the header,
     * so it retracts at once.
     */
    override fun onFinish(layout: RefreshLayout, success: Boolean): Int {
        lottieView.cancelAnimation()
        lottieView.setVisibility(false)
        return 0
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout,
        oldState: RefreshState,
        newState: RefreshState
    ) {
        // Unlisted states such as Refreshing leave the animation alone, so the loop started on
        // pull keeps playing until RefreshFinish or onFinish stops it.
        when (newState) {
            RefreshState.None -> {
                lottieView.cancelAnimation()
            }
            RefreshState.PullDownToRefresh -> {
                lottieView.setVisibility(true)
                lottieView.playAnimation()
            }
            RefreshState.RefreshFinish -> {
                lottieView.cancelAnimation()
                lottieView.setVisibility(false)
            }
            else -> {
            }
        }
    }
}
