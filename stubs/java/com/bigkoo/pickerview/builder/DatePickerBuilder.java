// Stand-in for PickerView's DatePickerBuilder (com.bigkoo.pickerview, an addition of the fork the
// app used): builds a DatePickerView (a "MM-dd" to "MM-dd" range in a dialog). The wheel-look
// options are accepted and have no effect (NumberPicker wheels); it is always a dialog.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDateRangeListener;
import com.bigkoo.pickerview.listener.OnDateSelectListener;
import com.bigkoo.pickerview.view.DatePickerView;

public class DatePickerBuilder {
    private final PickerOptions mOptions;

    public DatePickerBuilder(Context context, OnDateSelectListener listener) {
        mOptions = new PickerOptions(context);
        mOptions.dateListener = listener;
    }

    public DatePickerBuilder setDateRangeChangeListener(OnDateRangeListener listener) {
        mOptions.rangeListener = listener;
        return this;
    }

    public DatePickerBuilder addOnCancelClickListener(View.OnClickListener listener) {
        mOptions.cancelListener = listener;
        return this;
    }

    public DatePickerBuilder isDialog(boolean dialog) { return this; }

    public DatePickerBuilder setItemVisibleCount(int count) { return this; }

    public DatePickerBuilder setLineSpacingMultiplier(float multiplier) { return this; }

    public DatePickerBuilder isAlphaGradient(boolean gradient) { return this; }

    public DatePickerBuilder isCenterLabel(boolean centerLabel) { return this; }

    public DatePickerBuilder setOutSideCancelable(boolean cancelable) {
        mOptions.outSideCancelable = cancelable;
        return this;
    }

    public DatePickerBuilder setTitleText(String title) {
        mOptions.title = title;
        return this;
    }

    /** "MM-dd"; unset or unreadable: today. */
    public DatePickerBuilder setFromDate(String from) {
        mOptions.from = from;
        return this;
    }

    public DatePickerBuilder setToDate(String to) {
        mOptions.to = to;
        return this;
    }

    public DatePickerView build() {
        return new DatePickerView(mOptions);
    }
}
