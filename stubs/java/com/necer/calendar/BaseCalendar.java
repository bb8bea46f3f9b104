// Stand-in for NCalendar 4.x (not served): a paged calendar View drawn on a canvas. A bar on top has
// previous/next buttons and the page title; under it the weekday row and the page's dates. A horizontal
// swipe or a button turns the page; a tap on a date selects it (by the SelectedModel) and calls
// OnCalendarChangedListener.onCalendarChange(this, year, month, date); a tap on a date outside the date
// interval calls OnClickDisableDateListener instead. Dates are joda-time LocalDates.
package com.necer.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.necer.enumeration.SelectedModel;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.listener.OnClickDisableDateListener;

import org.joda.time.LocalDate;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.List;

/**
 * One View that draws a single page at a time, where NCalendar's BaseCalendar is a ViewPager of
 * page views.
 */
public abstract class BaseCalendar extends View {
    private static final float BAR_HEIGHT_DP = 44f;
    private static final float WEEK_HEIGHT_DP = 32f;
    private static final float ROW_HEIGHT_DP = 44f;
    private static final float SWIPE_DP = 48f;

    private SelectedModel mSelectedModel = SelectedModel.SINGLE_UNSELECTED;
    private OnCalendarChangedListener mOnCalendarChangedListener;
    private OnClickDisableDateListener mOnClickDisableDateListener;
    /**
     * The date interval is fixed here, where NCalendar lets it be changed with setDateInterval.
     */
    private final LocalDate mStartDate = new LocalDate(1901, 1, 1);
    private final LocalDate mEndDate = new LocalDate(2099, 12, 31);
    private LocalDate mPageStart;
    private final List<LocalDate> mSelectedDates = new ArrayList<>();
    private boolean mFirstPageNotified;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String[] mWeekdays;
    private float mDownX, mDownY;

    public BaseCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LocalDate today = new LocalDate();
        mPageStart = pageStart(today);
        String[] shortWeekdays = DateFormatSymbols.getInstance().getShortWeekdays();
        // DateFormatSymbols: index 1 = Sunday .. 7 = Saturday.
        mWeekdays = new String[7];
        System.arraycopy(shortWeekdays, 1, mWeekdays, 0, 7);
        setClickable(true);
    }

    /** First date of the page that holds date. */
    protected abstract LocalDate pageStart(LocalDate date);

    /** First date of the page that is pages pages after (negative: before) the given page. */
    protected abstract LocalDate pageAfter(LocalDate pageStart, int pages);

    protected abstract boolean isInPage(LocalDate pageStart, LocalDate date);

    /** The dates the page shows, 7 per row. */
    protected abstract List<LocalDate> pageDates(LocalDate pageStart);

    // ---- settings ----

    public void setSelectedMode(SelectedModel selectedModel) {
        mSelectedModel = selectedModel;
        if (selectedModel == SelectedModel.SINGLE_UNSELECTED) {
            mSelectedDates.clear();
        }
        invalidate();
    }

    public SelectedModel getSelectedMode() {
        return mSelectedModel;
    }

    public void setOnCalendarChangedListener(OnCalendarChangedListener listener) {
        mOnCalendarChangedListener = listener;
    }

    public void setOnClickDisableDateListener(OnClickDisableDateListener listener) {
        mOnClickDisableDateListener = listener;
    }

    // ---- paging and selection ----

    public void toLastPager() {
        turnPage(-1);
    }

    public void toNextPager() {
        turnPage(1);
    }

    /** Shows the page of the date and selects it, as a tap on it would (without the unselect of a second tap). */
    public void jumpDate(int year, int month, int day) {
        LocalDate date = new LocalDate(year, month, day);
        if (isDisabled(date)) {
            if (mOnClickDisableDateListener != null) mOnClickDisableDateListener.onClickDisableDate(date);
            return;
        }
        mPageStart = pageStart(date);
        mSelectedDates.clear();
        mSelectedDates.add(date);
        invalidate();
        notifyChanged(date);
    }

    private boolean isDisabled(LocalDate date) {
        return date.isBefore(mStartDate) || date.isAfter(mEndDate);
    }

    private void turnPage(int pages) {
        LocalDate target = pageAfter(mPageStart, pages);
        if (isDisabled(target) && isDisabled(pageAfter(target, 1).minusDays(1))) return;
        mPageStart = target;
        invalidate();
        notifyChanged(selectedDateInPage());
    }

    /** The selected date on the page on screen, or null. */
    private LocalDate selectedDateInPage() {
        for (int i = mSelectedDates.size() - 1; i >= 0; i--) {
            if (isInPage(mPageStart, mSelectedDates.get(i))) return mSelectedDates.get(i);
        }
        return null;
    }

    private void onDateTapped(LocalDate date) {
        if (isDisabled(date)) {
            if (mOnClickDisableDateListener != null) mOnClickDisableDateListener.onClickDisableDate(date);
            return;
        }
        if (!isInPage(mPageStart, date)) mPageStart = pageStart(date);
        LocalDate changed = date;
        if (mSelectedDates.contains(date)) {
            mSelectedDates.clear();
            changed = null;
        } else {
            mSelectedDates.clear();
            mSelectedDates.add(date);
        }
        invalidate();
        notifyChanged(changed);
    }

    private void notifyChanged(LocalDate date) {
        if (mOnCalendarChangedListener != null) {
            mOnCalendarChangedListener.onCalendarChange(this, mPageStart.getYear(), mPageStart.getMonthOfYear(), date);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The first page is announced once, when the calendar is first shown.
        if (!mFirstPageNotified) {
            mFirstPageNotified = true;
            post(new Runnable() {
                @Override
                public void run() {
                    notifyChanged(selectedDateInPage());
                }
            });
        }
    }

    // ---- drawing ----

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private int rowCount() {
        return (pageDates(mPageStart).size() + 6) / 7;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int wanted = (int) (dp(BAR_HEIGHT_DP) + dp(WEEK_HEIGHT_DP) + rowCount() * dp(ROW_HEIGHT_DP));
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec)
                : resolveSize(wanted, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private float rowHeight() {
        return (getHeight() - dp(BAR_HEIGHT_DP) - dp(WEEK_HEIGHT_DP)) / rowCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float cell = width / 7f;
        float bar = dp(BAR_HEIGHT_DP);
        float week = dp(WEEK_HEIGHT_DP);
        mPaint.setTextAlign(Paint.Align.CENTER);

        // Top bar: previous button, title, next button.
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(dp(20f));
        float barBaseline = bar / 2f - (mPaint.ascent() + mPaint.descent()) / 2f;
        canvas.drawText("\u2039", cell / 2f, barBaseline, mPaint);
        canvas.drawText("\u203A", width - cell / 2f, barBaseline, mPaint);
        mPaint.setTextSize(dp(16f));
        barBaseline = bar / 2f - (mPaint.ascent() + mPaint.descent()) / 2f;
        String title = String.format("%d-%02d", mPageStart.getYear(), mPageStart.getMonthOfYear());
        canvas.drawText(title, width / 2f, barBaseline, mPaint);

        // Weekday row.
        mPaint.setTextSize(dp(12f));
        mPaint.setColor(Color.GRAY);
        float weekBaseline = bar + week / 2f - (mPaint.ascent() + mPaint.descent()) / 2f;
        for (int i = 0; i < 7; i++) canvas.drawText(mWeekdays[i], cell * i + cell / 2f, weekBaseline, mPaint);

        // Dates.
        LocalDate today = new LocalDate();
        List<LocalDate> dates = pageDates(mPageStart);
        float row = rowHeight();
        mPaint.setTextSize(dp(15f));
        for (int i = 0; i < dates.size(); i++) {
            LocalDate date = dates.get(i);
            float cx = cell * (i % 7) + cell / 2f;
            float cy = bar + week + row * (i / 7) + row / 2f;
            boolean selected = mSelectedDates.contains(date);
            if (selected) {
                mPaint.setColor(Color.rgb(68, 190, 139));
                canvas.drawCircle(cx, cy, Math.min(cell, row) * 0.4f, mPaint);
            }
            int color;
            if (selected) color = Color.WHITE;
            else if (isDisabled(date)) color = Color.rgb(220, 220, 220);
            else if (!isInPage(mPageStart, date)) color = Color.rgb(190, 190, 190);
            else if (date.equals(today)) color = Color.rgb(230, 67, 64);
            else color = Color.rgb(51, 51, 51);
            mPaint.setColor(color);
            canvas.drawText(String.valueOf(date.getDayOfMonth()), cx, cy - (mPaint.ascent() + mPaint.descent()) / 2f, mPaint);
        }
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                if (Math.abs(dx) > dp(SWIPE_DP) && Math.abs(dx) > Math.abs(dy)) {
                    turnPage(dx < 0 ? 1 : -1);
                } else if (Math.abs(dx) < dp(SWIPE_DP) / 2 && Math.abs(dy) < dp(SWIPE_DP) / 2) {
                    performClick();
                    onTap(event.getX(), event.getY());
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void onTap(float x, float y) {
        float cell = getWidth() / 7f;
        float bar = dp(BAR_HEIGHT_DP);
        float week = dp(WEEK_HEIGHT_DP);
        if (y < bar) {
            if (x < cell) toLastPager();
            else if (x > getWidth() - cell) toNextPager();
            return;
        }
        if (y < bar + week) return;
        int column = Math.min(6, (int) (x / cell));
        int row = (int) ((y - bar - week) / rowHeight());
        List<LocalDate> dates = pageDates(mPageStart);
        int index = row * 7 + column;
        if (index >= 0 && index < dates.size()) onDateTapped(dates.get(index));
    }
}
