// Stand-in for NCalendar 4.x (not served): a calendar whose pages are months, shown as a 6-row grid
// starting on Sunday (days of the neighbouring months fill the first and last row).
package com.necer.calendar;

import android.content.Context;
import android.util.AttributeSet;

import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.List;

public class MonthCalendar extends BaseCalendar {
    public MonthCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected LocalDate pageStart(LocalDate date) {
        return date.withDayOfMonth(1);
    }

    @Override
    protected LocalDate pageAfter(LocalDate pageStart, int pages) {
        return pageStart.plusMonths(pages);
    }

    @Override
    protected boolean isInPage(LocalDate pageStart, LocalDate date) {
        return date.getYear() == pageStart.getYear() && date.getMonthOfYear() == pageStart.getMonthOfYear();
    }

    @Override
    protected List<LocalDate> pageDates(LocalDate pageStart) {
        // joda: Monday = 1 .. Sunday = 7; the grid starts on the Sunday on or before the 1st.
        LocalDate first = pageStart.minusDays(pageStart.getDayOfWeek() % 7);
        List<LocalDate> dates = new ArrayList<>(42);
        for (int i = 0; i < 42; i++) dates.add(first.plusDays(i));
        return dates;
    }
}
