// Stand-in for MPAndroidChart 3.0.x (not served): the centred row under the chart naming each data set by
// its colour (a circle).
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    public enum LegendForm {
        CIRCLE
    }

    public enum LegendHorizontalAlignment {
        CENTER
    }

    private float mFormSize = 8f;

    /** The colour mark is always a circle here. */
    public void setForm(LegendForm form) {
    }

    /** The legend is always centred here. */
    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
    }

    /** Size of the colour mark in dp. */
    public float getFormSize() {
        return mFormSize;
    }
}
