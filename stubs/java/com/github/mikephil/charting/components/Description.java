// Stand-in for MPAndroidChart 3.0.x (not served): the text drawn in the chart's bottom-right corner.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    /**
     * Starts empty, where MPAndroidChart's Description starts with the text "Description Label".
     */
    private String mText = "";

    public Description() {
        setTextSize(8f);
    }

    public void setText(String text) {
        mText = text;
    }

    public String getText() {
        return mText;
    }
}
