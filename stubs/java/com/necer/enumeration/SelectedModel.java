// Stand-in for NCalendar 4.x (not served): how taps select dates. SINGLE_UNSELECTED: one date or none
// (nothing at first, a second tap unselects).
package com.necer.enumeration;

public enum SelectedModel {
    SINGLE_UNSELECTED
}
