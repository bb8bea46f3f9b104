// Stand-in for MPAndroidChart 3.0.x (not served): a mutable 2D point (used for marker offsets).
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }
}
