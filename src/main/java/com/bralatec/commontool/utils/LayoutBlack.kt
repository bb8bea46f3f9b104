/*
 * Greys out a view by drawing it through a hardware layer with a zero-saturation colour filter.
 */
package com.bralatec.commontool.utils

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View

/**
 * 页面置灰: draws the view and its children in grey scale.
 */
object LayoutBlack {
    fun layoutBlack(view: View) {
        val matrix = ColorMatrix()
        matrix.setSaturation(0f)
        val paint = Paint()
        paint.colorFilter = ColorMatrixColorFilter(matrix)
        // The filter covers the whole composited layer, children included.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }
}
