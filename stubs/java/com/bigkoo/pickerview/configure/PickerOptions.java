// Part of the PickerView stand-in (com.bigkoo.pickerview): what a builder collected for its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.listener.OnDateRangeListener;
import com.bigkoo.pickerview.listener.OnDateSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public final Context context;
    public String title;
    public boolean outSideCancelable = true;
    public View.OnClickListener cancelListener;
    /** TimePickerView: the start value and which of year, month, day, hour, minute, second show. */
    public Calendar date;
    public boolean[] type;
    public OnTimeSelectListener timeListener;
    /** Range pickers: the start values ("MM-dd" or "HH:mm") and listeners. */
    public String from;
    public String to;
    public OnDateSelectListener dateListener;
    public OnDateRangeListener rangeListener;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
