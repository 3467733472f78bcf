// Stand-in for PickerView's MyTimePickerBuilder (com.bigkoo.pickerview, an addition of the fork
// the app used): builds a MyTimePickerView (an "HH:mm" to "HH:mm" range in a dialog). The
// wheel-look options are accepted and have no effect (NumberPicker wheels); it is always a dialog.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnDateSelectListener;
import com.bigkoo.pickerview.view.MyTimePickerView;

public class MyTimePickerBuilder {
    private final PickerOptions mOptions;

    public MyTimePickerBuilder(Context context, OnDateSelectListener listener) {
        mOptions = new PickerOptions(context);
        mOptions.dateListener = listener;
    }

    public MyTimePickerBuilder isDialog(boolean dialog) { return this; }

    public MyTimePickerBuilder setItemVisibleCount(int count) { return this; }

    public MyTimePickerBuilder setLineSpacingMultiplier(float multiplier) { return this; }

    public MyTimePickerBuilder isAlphaGradient(boolean gradient) { return this; }

    public MyTimePickerBuilder isCenterLabel(boolean centerLabel) { return this; }

    public MyTimePickerBuilder setOutSideCancelable(boolean cancelable) {
        mOptions.outSideCancelable = cancelable;
        return this;
    }

    public MyTimePickerBuilder setTitleText(String title) {
        mOptions.title = title;
        return this;
    }

    /** "HH:mm" (spaces around it are ignored); unset or unreadable: now. */
    public MyTimePickerBuilder setFromDate(String from) {
        mOptions.from = from;
        return this;
    }

    public MyTimePickerBuilder setToDate(String to) {
        mOptions.to = to;
        return this;
    }

    public MyTimePickerView build() {
        return new MyTimePickerView(mOptions);
    }
}
