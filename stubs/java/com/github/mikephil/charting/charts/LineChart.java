// Stand-in for MPAndroidChart 3.0.x (not served): a View that draws LineData as lines over an X axis
// (labels from the axis' IAxisValueFormatter) and a left/right Y axis, with a legend, the description
// text, or the no-data text when there is no data. A tap highlights the nearest entry and draws the
// marker next to it; a drag pans when fewer X units are visible than the data spans (setVisibleXRange).
// The X labels go below the lines; the legend is centred, a circle of each data set's colour before its
// label. Zoom gestures are not drawn: no zooming happens.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class LineChart extends View {
    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private IMarker mMarker;
    private Highlight mHighlight;

    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    private boolean mDrawGridBackground = false;
    private boolean mDrawBorders = false;

    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mHighlightPerDragEnabled = true;
    private boolean mDragDecelerationEnabled = true;
    private float mDragDecelerationFrictionCoef = 0.9f;

    private float mVisibleXRangeMaximum = Float.MAX_VALUE;
    /** Left edge of the visible X window in value units; NaN = start of the data. */
    private float mViewXMin = Float.NaN;

    // Values of the last layout, used by drawing and touch handling.
    private float mXMin, mXMax, mVisibleRange, mYAxisMin, mYAxisMax;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    private static final int TOUCH_NONE = 0, TOUCH_DRAG = 1, TOUCH_HIGHLIGHT = 2;
    private int mTouchMode = TOUCH_NONE;
    private float mDownX, mDownY, mLastX;
    private VelocityTracker mVelocityTracker;
    private float mDecelerationVelocity;
    private long mDecelerationLastTime;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // ---- data ----

    public void setData(LineData data) {
        mData = data;
        mHighlight = null;
        mViewXMin = Float.NaN;
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    /** Drops the data (the no-data text shows again). */
    public void clear() {
        mData = null;
        mHighlight = null;
        mViewXMin = Float.NaN;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    // ---- components ----

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Description getDescription() {
        return mDescription;
    }

    /**
     * Unlike MPAndroidChart, whose setMarker only stores the marker and leaves setChartView to the
     * caller, this stub also attaches a MarkerView to this chart.
     */
    public void setMarker(IMarker marker) {
        mMarker = marker;
        if (marker instanceof MarkerView) ((MarkerView) marker).setChartView(this);
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    // ---- touch settings ----

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /**
     * The scale flags are only stored and read back here; MPAndroidChart uses them to allow pinch
     * and per-axis zooming, which this stub never does.
     */
    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return mScaleXEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    /** No zooming happens here. */
    public void setPinchZoom(boolean enabled) {
    }

    /** No zooming happens here. */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        mDragDecelerationEnabled = enabled;
    }

    public boolean isDragDecelerationEnabled() {
        return mDragDecelerationEnabled;
    }

    /** How much of a fling's speed is kept per 1/60 s after the finger lifts, within 0..0.999. */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public float getDragDecelerationFrictionCoef() {
        return mDragDecelerationFrictionCoef;
    }

    /** At most maxXRange X units are shown at once; the rest is reached by dragging. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        // minXRange is ignored and only the maximum is kept, whereas MPAndroidChart also uses it
        // as the smallest X range a zoom may reach.
        mVisibleXRangeMaximum = maxXRange;
        invalidate();
    }

    // ---- highlight ----

    /** Highlights the given point (null removes the highlight). */
    public void highlightValue(Highlight highlight) {
        mHighlight = highlight;
        invalidate();
    }

    /** Highlights the entry at x in the data set at dataSetIndex. */
    public void highlightValue(float x, int dataSetIndex) {
        ILineDataSet set = mData == null ? null : mData.getDataSetByIndex(dataSetIndex);
        Entry e = set == null ? null : entryForX(set, x);
        highlightValue(e == null ? null : new Highlight(e.getX(), e.getY(), dataSetIndex));
    }

    private static Entry entryForX(ILineDataSet set, float x) {
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e.getX() == x) return e;
        }
        return null;
    }

    // ---- layout of values on screen ----

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private float px(float x) {
        return mViewPortHandler.contentLeft() + (x - mViewXMin) / mVisibleRange * mViewPortHandler.contentWidth();
    }

    private float py(float y) {
        return mViewPortHandler.contentBottom()
                - (y - mYAxisMin) / (mYAxisMax - mYAxisMin) * mViewPortHandler.contentHeight();
    }

    private static float niceStep(float raw) {
        if (raw <= 0 || Float.isInfinite(raw) || Float.isNaN(raw)) return 1f;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double residual = raw / magnitude;
        double nice = residual < 1.5 ? 1 : residual < 3.5 ? 2 : residual < 7.5 ? 5 : 10;
        return (float) (nice * magnitude);
    }

    private static int decimals(float step) {
        if (step >= 1f) return 0;
        return (int) Math.ceil(-Math.log10(step));
    }

    private String axisLabel(AxisBase axis, float value, int digits) {
        IAxisValueFormatter formatter = axis.getValueFormatter();
        if (formatter != null) {
            String text = formatter.getFormattedValue(value, axis);
            return text == null ? "" : text;
        }
        return String.format("%." + digits + "f", value);
    }

    /** Y label values from the axis range, about labelCount of them. */
    private float yStep() {
        // Both Y axes share this step, taken from the left axis' label count and granularity, over
        // a range built from the data alone. The custom axis minimum and maximum and the right
        // axis' own settings are never read, unlike MPAndroidChart, which sizes each axis from its
        // own settings.
        float step = niceStep((mYAxisMax - mYAxisMin) / mAxisLeft.getLabelCount());
        if (mAxisLeft.isGranularityEnabled()) step = Math.max(step, mAxisLeft.getGranularity());
        return step;
    }

    /** Works out the axis ranges and the content rectangle for the current data and size. */
    private void computeLayout() {
        mXMin = mData.getXMin();
        mXMax = mData.getXMax();
        float fullRange = mXMax - mXMin;
        if (fullRange <= 0f) {
            mXMin -= 0.5f;
            mXMax += 0.5f;
            fullRange = 1f;
        }
        mVisibleRange = Math.min(fullRange, mVisibleXRangeMaximum);
        if (mVisibleRange <= 0f) mVisibleRange = fullRange;
        if (Float.isNaN(mViewXMin)) mViewXMin = mXMin;
        mViewXMin = Math.max(mXMin, Math.min(mXMax - mVisibleRange, mViewXMin));

        float yMin = mData.getYMin();
        float yMax = mData.getYMax();
        float yRange = yMax - yMin;
        if (yRange == 0f) yRange = Math.abs(yMax) > 0f ? Math.abs(yMax) : 1f;
        mYAxisMax = yMax + yRange * 0.1f;
        mYAxisMin = yMin - yRange * 0.1f;
        if (yMin >= 0f && mYAxisMin < 0f) mYAxisMin = 0f;

        float width = getWidth();
        float height = getHeight();
        mViewPortHandler.setChartDimens(width, height);

        float left = dp(10f), right = dp(10f), top = dp(10f), bottom = dp(10f);
        float step = yStep();
        int digits = decimals(step);
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            left += maxYLabelWidth(mAxisLeft, step, digits) + dp(mAxisLeft.getXOffset());
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) {
            right += maxYLabelWidth(mAxisRight, step, digits) + dp(mAxisRight.getXOffset());
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            bottom += mTextPaint.getFontSpacing() + dp(mXAxis.getYOffset());
        }
        if (mLegend.isEnabled()) {
            mTextPaint.setTextSize(dp(mLegend.getTextSize()));
            bottom += Math.max(mTextPaint.getFontSpacing(), dp(mLegend.getFormSize())) + 2 * dp(mLegend.getYOffset());
        }
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
    }

    private float maxYLabelWidth(YAxis axis, float step, int digits) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        float max = 0f;
        for (float v : yLabelValues(step)) max = Math.max(max, mTextPaint.measureText(axisLabel(axis, v, digits)));
        return max;
    }

    private float[] yLabelValues(float step) {
        long first = (long) Math.ceil(mYAxisMin / step);
        long last = (long) Math.floor(mYAxisMax / step);
        int count = (int) Math.max(0, last - first + 1);
        float[] values = new float[count];
        for (int i = 0; i < count; i++) values[i] = (first + i) * step;
        return values;
    }

    /** X label values in the visible window: multiples of a step no finer than the granularity. */
    private float[] xLabelValues() {
        float granularity = mXAxis.isGranularityEnabled() ? mXAxis.getGranularity() : 0f;
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        float step = Math.max(niceStep(mVisibleRange / mXAxis.getLabelCount()), granularity);
        if (granularity > 0f) {
            // Labels must not overlap: widen the step until the widest label fits.
            for (int guard = 0; guard < 20; guard++) {
                float widest = 0f;
                for (float v : xValuesWithStep(step)) {
                    widest = Math.max(widest, mTextPaint.measureText(axisLabel(mXAxis, v, decimals(step))));
                }
                float slots = mViewPortHandler.contentWidth() / (widest + dp(4f));
                if (mVisibleRange / step + 1 <= Math.max(1f, slots)) break;
                step += granularity;
            }
        }
        return xValuesWithStep(step);
    }

    private float[] xValuesWithStep(float step) {
        float viewMax = mViewXMin + mVisibleRange;
        long first = (long) Math.ceil(mViewXMin / step - 1e-4);
        long last = (long) Math.floor(viewMax / step + 1e-4);
        int count = (int) Math.max(0, last - first + 1);
        float[] values = new float[count];
        for (int i = 0; i < count; i++) values[i] = (first + i) * step;
        return values;
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            if (mNoDataText != null && !mNoDataText.isEmpty()) {
                mTextPaint.setColor(mNoDataTextColor);
                mTextPaint.setTextSize(dp(12f));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }
        computeLayout();
        RectF content = mViewPortHandler.getContentRect();
        if (content.width() <= 0f || content.height() <= 0f) return;

        mPaint.setPathEffect(null);
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, mPaint);
        }
        float[] xValues = mXAxis.isEnabled() ? xLabelValues() : new float[0];
        float yStep = yStep();
        float[] yValues = yLabelValues(yStep);
        drawGrid(canvas, xValues, yValues);
        drawAxisLines(canvas);

        drawDataSets(canvas);

        drawXLabels(canvas, xValues);
        drawYLabels(canvas, yValues, decimals(yStep));
        drawHighlight(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
    }

    private void drawGrid(Canvas canvas, float[] xValues, float[] yValues) {
        RectF content = mViewPortHandler.getContentRect();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f) / 2f);
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mPaint.setColor(mXAxis.getGridColor());
            mPaint.setPathEffect(mXAxis.getGridDashPathEffect());
            for (float v : xValues) {
                mPath.reset();
                mPath.moveTo(px(v), content.bottom);
                mPath.lineTo(px(v), content.top);
                canvas.drawPath(mPath, mPaint);
            }
        }
        // Only the left axis' grid lines are drawn and the right axis' grid settings are not read,
        // unlike MPAndroidChart, which draws the grid of each enabled axis.
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            mPaint.setColor(mAxisLeft.getGridColor());
            mPaint.setPathEffect(mAxisLeft.getGridDashPathEffect());
            for (float v : yValues) {
                mPath.reset();
                mPath.moveTo(content.left, py(v));
                mPath.lineTo(content.right, py(v));
                canvas.drawPath(mPath, mPaint);
            }
        }
        mPaint.setPathEffect(null);
        if (mAxisLeft.isDrawZeroLineEnabled() && mYAxisMin <= 0f && mYAxisMax >= 0f) {
            mPaint.setColor(mAxisLeft.getZeroLineColor());
            canvas.drawLine(content.left, py(0f), content.right, py(0f), mPaint);
        }
        if (mDrawBorders) {
            mPaint.setColor(Color.BLACK);
            canvas.drawRect(content, mPaint);
        }
    }

    private void drawAxisLines(Canvas canvas) {
        RectF content = mViewPortHandler.getContentRect();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(1f));
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, mPaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mPaint.setColor(mAxisLeft.getAxisLineColor());
            canvas.drawLine(content.left, content.top, content.left, content.bottom, mPaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            mPaint.setColor(mAxisRight.getAxisLineColor());
            canvas.drawLine(content.right, content.top, content.right, content.bottom, mPaint);
        }
    }

    private void drawDataSets(Canvas canvas) {
        RectF content = mViewPortHandler.getContentRect();
        float viewMax = mViewXMin + mVisibleRange;
        List<ILineDataSet> sets = mData.getDataSets();
        for (int index = 0; index < sets.size(); index++) {
            ILineDataSet set = sets.get(index);
            if (!set.isVisible() || set.getEntryCount() == 0) continue;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            // Entries are joined with straight segments only, and the data set's drawing mode and
            // fill are not read, unlike MPAndroidChart, which can draw cubic or stepped lines and
            // a filled area.
            mPath.reset();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (i == 0) mPath.moveTo(px(e.getX()), py(e.getY()));
                else mPath.lineTo(px(e.getX()), py(e.getY()));
            }
            // Lines stop at the content's left and right edges; points outside the X window are not drawn.
            int save = canvas.save();
            canvas.clipRect(content.left, 0f, content.right, getHeight());
            canvas.drawPath(mPath, mPaint);
            canvas.restoreToCount(save);

            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e.getX() < mViewXMin - 1e-3f || e.getX() > viewMax + 1e-3f) continue;
                float x = px(e.getX());
                float y = py(e.getY());
                if (set.isDrawCirclesEnabled()) {
                    mPaint.setColor(set.getCircleColor(i));
                    canvas.drawCircle(x, y, dp(set.getCircleRadius()), mPaint);
                    if (set.isDrawCircleHoleEnabled() && set.getCircleHoleRadius() < set.getCircleRadius()) {
                        mPaint.setColor(set.getCircleHoleColor());
                        canvas.drawCircle(x, y, dp(set.getCircleHoleRadius()), mPaint);
                    }
                }
                // Values are drawn whenever the data set enables them, whereas MPAndroidChart
                // skips them when the data holds more entries than the chart's maximum visible
                // count.
                if (set.isDrawValuesEnabled()) {
                    mTextPaint.setColor(set.getValueTextColor());
                    mTextPaint.setTextSize(dp(set.getValueTextSize()));
                    mTextPaint.setTextAlign(Paint.Align.CENTER);
                    String text = set.getValueFormatter().getFormattedValue(e.getY(), e, index, mViewPortHandler);
                    float lift = set.isDrawCirclesEnabled() ? dp(set.getCircleRadius()) : 0f;
                    canvas.drawText(text == null ? "" : text, x, y - lift - dp(3f), mTextPaint);
                }
            }
        }
    }

    private void drawXLabels(Canvas canvas, float[] xValues) {
        // Labels always go below the content because the axis position is never read;
        // MPAndroidChart's X axis defaults to the top.
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        RectF content = mViewPortHandler.getContentRect();
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float yOffset = dp(mXAxis.getYOffset());
        int digits = decimals(xValues.length > 1 ? xValues[1] - xValues[0] : 1f);
        for (int i = 0; i < xValues.length; i++) {
            String text = axisLabel(mXAxis, xValues[i], digits);
            float width = mTextPaint.measureText(text);
            float x = px(xValues[i]) - width / 2f;
            if (mXAxis.isAvoidFirstLastClippingEnabled() && (i == 0 || i == xValues.length - 1)) {
                x = Math.max(0f, Math.min(getWidth() - width, x));
            }
            canvas.drawText(text, x, content.bottom + yOffset - metrics.ascent, mTextPaint);
        }
    }

    private void drawYLabels(Canvas canvas, float[] yValues, int digits) {
        RectF content = mViewPortHandler.getContentRect();
        YAxis[] axes = {mAxisLeft, mAxisRight};
        for (YAxis axis : axes) {
            if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) continue;
            boolean left = axis == mAxisLeft;
            mTextPaint.setTextSize(dp(axis.getTextSize()));
            mTextPaint.setColor(axis.getTextColor());
            mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
            Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
            float x = left ? content.left - dp(axis.getXOffset()) : content.right + dp(axis.getXOffset());
            for (float v : yValues) {
                float y = py(v) - (metrics.ascent + metrics.descent) / 2f;
                canvas.drawText(axisLabel(axis, v, digits), x, y, mTextPaint);
            }
        }
    }

    private void drawHighlight(Canvas canvas) {
        if (mHighlight == null) return;
        ILineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        Entry e = set == null ? null : entryForX(set, mHighlight.getX());
        if (e == null) {
            mHighlight = null;
            return;
        }
        float x = px(e.getX());
        float y = py(e.getY());
        if (!mViewPortHandler.isInBounds(x, y)) return;
        RectF content = mViewPortHandler.getContentRect();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(0.5f));
        mPaint.setColor(set.getHighLightColor());
        canvas.drawLine(x, content.top, x, content.bottom, mPaint);
        canvas.drawLine(content.left, y, content.right, y, mPaint);
        if (mMarker != null) {
            mMarker.refreshContent(e, mHighlight);
            mMarker.draw(canvas, x, y);
        }
    }

    private void drawLegend(Canvas canvas) {
        // The legend is always a centred row of circles at the bottom, whereas MPAndroidChart
        // defaults to squares at the bottom left and follows the legend's form and alignment
        // settings.
        if (!mLegend.isEnabled()) return;
        List<ILineDataSet> sets = mData.getDataSets();
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        float formSize = dp(mLegend.getFormSize());
        float formToText = dp(5f);
        float entrySpace = dp(6f);
        float total = 0f;
        for (ILineDataSet set : sets) {
            String label = set.getLabel() == null ? "" : set.getLabel();
            total += formSize + formToText + mTextPaint.measureText(label) + entrySpace;
        }
        total -= entrySpace;
        float x = (getWidth() - total) / 2f;
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        float centerY = getHeight() - dp(mLegend.getYOffset()) - Math.max(mTextPaint.getFontSpacing(), formSize) / 2f;
        for (ILineDataSet set : sets) {
            mPaint.setColor(set.getColor());
            mPaint.setPathEffect(null);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(x + formSize / 2f, centerY, formSize / 2f, mPaint);
            x += formSize + formToText;
            String label = set.getLabel() == null ? "" : set.getLabel();
            canvas.drawText(label, x, centerY - (metrics.ascent + metrics.descent) / 2f, mTextPaint);
            x += mTextPaint.measureText(label) + entrySpace;
        }
    }

    private void drawDescription(Canvas canvas) {
        if (mDescription == null || !mDescription.isEnabled()) return;
        String text = mDescription.getText();
        if (text == null || text.isEmpty()) return;
        mTextPaint.setTextSize(dp(mDescription.getTextSize()));
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, getWidth() - dp(mDescription.getXOffset()) - dp(10f),
                getHeight() - dp(mDescription.getYOffset()) - dp(10f), mTextPaint);
    }

    // ---- touch ----

    /** The entry nearest to the touch point: nearest X on screen first, then nearest Y. */
    private Highlight highlightAt(float touchX, float touchY) {
        if (isEmpty() || mVisibleRange <= 0f) return null;
        Highlight best = null;
        float bestDx = Float.MAX_VALUE, bestDy = Float.MAX_VALUE;
        List<ILineDataSet> sets = mData.getDataSets();
        for (int index = 0; index < sets.size(); index++) {
            ILineDataSet set = sets.get(index);
            if (!set.isVisible() || !set.isHighlightEnabled()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float dx = Math.abs(px(e.getX()) - touchX);
                float dy = Math.abs(py(e.getY()) - touchY);
                if (dx < bestDx - 0.5f || (Math.abs(dx - bestDx) <= 0.5f && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getX(), e.getY(), index);
                }
            }
        }
        return best;
    }

    private boolean canPan() {
        return !isEmpty() && mVisibleRange > 0f && mXMax - mXMin > mVisibleRange + 1e-4f;
    }

    private void panByPixels(float dxPixels) {
        float width = mViewPortHandler.contentWidth();
        if (width <= 0f) return;
        mViewXMin -= dxPixels / width * mVisibleRange;
        mViewXMin = Math.max(mXMin, Math.min(mXMax - mVisibleRange, mViewXMin));
        invalidate();
    }

    private final Runnable mDecelerationStep = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            float frames = (now - mDecelerationLastTime) / (1000f / 60f);
            mDecelerationLastTime = now;
            mDecelerationVelocity *= (float) Math.pow(mDragDecelerationFrictionCoef, Math.max(1f, frames));
            float before = mViewXMin;
            panByPixels(mDecelerationVelocity * Math.max(1f, frames) / 60f);
            if (Math.abs(mDecelerationVelocity) >= 1f && before != mViewXMin) {
                postOnAnimation(this);
            } else {
                mDecelerationVelocity = 0f;
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || isEmpty()) return super.onTouchEvent(event);
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(mDecelerationStep);
                mDecelerationVelocity = 0f;
                mDownX = mLastX = event.getX();
                mDownY = event.getY();
                mTouchMode = TOUCH_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == TOUCH_NONE && (Math.abs(event.getX() - mDownX) > slop
                        || Math.abs(event.getY() - mDownY) > slop)) {
                    if (mDragEnabled && canPan()) {
                        mTouchMode = TOUCH_DRAG;
                    } else if (mHighlightPerDragEnabled) {
                        mTouchMode = TOUCH_HIGHLIGHT;
                    }
                    ViewParent parent = getParent();
                    if (parent != null && mTouchMode != TOUCH_NONE) parent.requestDisallowInterceptTouchEvent(true);
                }
                if (mTouchMode == TOUCH_DRAG) {
                    panByPixels(event.getX() - mLastX);
                } else if (mTouchMode == TOUCH_HIGHLIGHT) {
                    highlightValue(highlightAt(event.getX(), event.getY()));
                }
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (mTouchMode == TOUCH_NONE) {
                    Highlight h = highlightAt(event.getX(), event.getY());
                    highlightValue(h != null && h.equalTo(mHighlight) ? null : h);
                    performClick();
                } else if (mTouchMode == TOUCH_DRAG && mDragDecelerationEnabled) {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    mDecelerationVelocity = mVelocityTracker.getXVelocity();
                    mDecelerationLastTime = System.currentTimeMillis();
                    postOnAnimation(mDecelerationStep);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = TOUCH_NONE;
                mVelocityTracker.recycle();
                mVelocityTracker = null;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
