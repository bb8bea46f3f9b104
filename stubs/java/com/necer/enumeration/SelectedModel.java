// Stand-in for NCalendar 4.x (not served): how taps select dates. SINGLE_SELECTED: one date, always one
// selected; SINGLE_UNSELECTED: one date or none (nothing at first, a second tap unselects); MULTIPLE: a tap
// adds or removes a date.
package com.necer.enumeration;

public enum SelectedModel {
    SINGLE_SELECTED, SINGLE_UNSELECTED, MULTIPLE
}
