// Stand-in for MPAndroidChart 3.0.x (not served): a vertical axis (the chart has a left and a right one).
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class YAxis extends AxisBase {
    private boolean mDrawZeroLine = false;
    private int mZeroLineColor = Color.GRAY;

    /** Draws an extra line at y = 0. */
    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public int getZeroLineColor() {
        return mZeroLineColor;
    }
}
