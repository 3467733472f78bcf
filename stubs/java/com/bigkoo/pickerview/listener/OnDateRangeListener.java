// Stand-in for PickerView's OnDateRangeListener (com.bigkoo.pickerview, an addition of the fork
// the app used): told the range ("MM-dd", "MM-dd") each time a wheel of DatePickerView turns.
package com.bigkoo.pickerview.listener;

public interface OnDateRangeListener {
    void onDateSelect(String start, String end);
}
