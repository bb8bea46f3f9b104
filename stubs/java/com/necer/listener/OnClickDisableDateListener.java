// Stand-in for NCalendar 4.x (not served): told when a date outside the calendar's date interval is tapped.
package com.necer.listener;

import org.joda.time.LocalDate;

public interface OnClickDisableDateListener {
    void onClickDisableDate(LocalDate localDate);
}
