// Stand-in for PickerView's OnTimeSelectListener (com.bigkoo.pickerview): gets the confirmed
// date-time and the view passed to TimePickerView.show(View).
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
