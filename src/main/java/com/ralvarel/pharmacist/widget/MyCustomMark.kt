/*
 * Chart marker showing pass and no-pass counts plus a date for the highlighted entry.
 * refreshContent finds both counts by the entry's x used as a list index, and the date by x as a
 * map key. getOffsetForDrawingAtPoint draws the marker below points near the top and above the
 * others, and left of points on the chart's right half.
 */
package com.ralvarel.pharmacist.widget

import android.content.Context
import android.text.TextUtils
import android.widget.TextView

import com.ralvarel.pharmacist.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

class MyCustomMark(
    context: Context?,
    layoutResource: Int,
    var passCount: ArrayList<Entry>,
    var noPassCount: ArrayList<Entry>,
    var dateMap: HashMap<Float, String>
) : MarkerView(context, layoutResource) {

    var tvAllow: TextView
    var tvNoAllow: TextView
    var tvDate: TextView

    init {
        tvAllow = findViewById(R.id.tv_allow_num)
        tvNoAllow = findViewById(R.id.tv_no_allow_num);
        tvDate = findViewById(R.id.tv_date)
    }

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        val offset = offset
        val chartView = chartView
        val width = width.toFloat()
        val height = height.toFloat()
        // Example: with height 40, a point at y 45 is within 50 of the top, so the marker draws 10
        // below it; at y 100 it draws 55 above it (-40 - 10 - 5).
        if (posY <= height + ARROW_SIZE) {
            offset.y = ARROW_SIZE.toFloat()
        } else {
            offset.y = -height - ARROW_SIZE - STOKE_WIDTH
        }
        offset.x = 0f
        // On the chart's right half, it shifts left so its right edge sits at the point.
        if (chartView != null && posX > chartView.width / 2) {
            offset.x = -width
        }
        return offset
    }


    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        e?.let {
            // x must be a valid index into both lists, or the lookup throws.
            val passEntry: Entry = passCount[it.x.toInt()]
            val noPassEntry: Entry = noPassCount[it.x.toInt()]
            tvAllow.text = passEntry.data.toString()
            tvNoAllow.text = noPassEntry.data.toString()
            val date: String? = dateMap[it.x]
            // A date missing from dateMap shows as empty text.
            tvDate.text = (if (TextUtils.isEmpty(date)) "" else date)
        }
        //注意不要少了该行
        super.refreshContent(e, highlight)
    }

    private val STOKE_WIDTH = 5f
    val ARROW_SIZE = 10
}
