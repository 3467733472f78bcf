// Stand-in for PickerView's OnDateSelectListener (com.bigkoo.pickerview, an addition of the fork
// the app used): gets a confirmed range, "MM-dd" from DatePickerView, "HH:mm" from MyTimePickerView.
package com.bigkoo.pickerview.listener;

public interface OnDateSelectListener {
    void onDateSelect(String start, String end);
}
