// Stand-in for MPAndroidChart 3.0.x (not served): the horizontal axis, its labels below the chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    private boolean mAvoidFirstLastClipping = false;

    /** The labels always go below the chart here. */
    public void setPosition(XAxisPosition position) {
    }

    /** Keeps the first and last label inside the chart instead of cutting them at its edges. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }
}
