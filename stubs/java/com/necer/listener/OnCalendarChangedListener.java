// Stand-in for NCalendar 4.x (not served): told the shown year/month (month 1..12) and the selected date
// (null when the page has no selected date) whenever the page or the selection changes.
package com.necer.listener;

import com.necer.calendar.BaseCalendar;

import org.joda.time.LocalDate;

public interface OnCalendarChangedListener {
    void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate);
}
