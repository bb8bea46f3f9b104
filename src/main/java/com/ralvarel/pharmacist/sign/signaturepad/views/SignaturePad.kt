/*
 * Collects finger strokes into a single Path and draws it; the same path and paint also draw the
 * signature into a bitmap on request. onTouchEvent extends the path and asks for a redraw, onDraw
 * paints it, and clear empties it. The signed flag is shared by the touch handling and clear, and
 * decides whether a down event counts as the start of signing.
 */
package com.ralvarel.pharmacist.sign.signaturepad.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * 手写签名板: each touch stroke is added to one path, drawn in black on a transparent ground.
 * The listener hears when the first stroke of an empty pad starts, when a stroke ends and when the
 * pad is cleared.
 */
class SignaturePad @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    interface OnSignedListener {
        fun onStartSigning()

        fun onSigned()

        fun onClear()
    }

    private val path = Path()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        // 3 dp in pixels: on a screen of density 2.0 the line is 6 px wide.
        strokeWidth = 3f * resources.displayMetrics.density
    }
    private var signed = false
    private var listener: OnSignedListener? = null

    fun setOnSignedListener(listener: OnSignedListener?) {
        this.listener = listener
    }

    /**
     * What has been drawn, at the pad's size, on a transparent ground.
     */
    val transparentSignatureBitmap: Bitmap
        get() {
            // Width and height are the laid-out size, so before layout they are 0 and createBitmap
            // throws IllegalArgumentException.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            Canvas(bitmap).drawPath(path, paint)
            return bitmap
        }

    fun clear() {
        path.reset()
        signed = false
        invalidate()
        listener?.onClear()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Returning false lets a disabled pad's touches go to other views and leaves the path as
        // it is.
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Stops a scrolling parent from taking over the gesture partway through a stroke.
                parent?.requestDisallowInterceptTouchEvent(true)
                // signed only turns true at an up event, so a stroke ended by a cancel leaves it
                // false and the next down reports the start again; cancel falls to the else
                // branch.
                if (!signed) listener?.onStartSigning()
                // moveTo opens a new sub-path, so a stroke is not joined to the one before it.
                path.moveTo(event.x, event.y)
            }
            MotionEvent.ACTION_MOVE -> {
                // Samples batched since the last event; drawing through them keeps fast curves
                // from turning into straight chords.
                for (i in 0 until event.historySize) {
                    path.lineTo(event.getHistoricalX(i), event.getHistoricalY(i))
                }
                path.lineTo(event.x, event.y)
            }
            MotionEvent.ACTION_UP -> {
                path.lineTo(event.x, event.y)
                signed = true
                listener?.onSigned()
            }
            else -> return false
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawPath(path, paint)
    }
}
