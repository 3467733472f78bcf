// Stand-in for PickerView's MyTimePickerView (com.bigkoo.pickerview, an addition of the fork the
// app used): hour/minute wheels for a start and an end time; 确定 hands ("HH:mm", "HH:mm") to the
// OnDateSelectListener.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Locale;

public class MyTimePickerView extends BasePickerView {
    private final PickerOptions mOptions;
    private final NumberPicker[] mFrom;
    private final NumberPicker[] mTo;

    public MyTimePickerView(PickerOptions options) {
        super(options);
        mOptions = options;
        mFrom = hourMinute(options.from);
        label("至");
        mTo = hourMinute(options.to);
    }

    private NumberPicker[] hourMinute(String text) {
        Calendar now = Calendar.getInstance();
        int[] start = parse(text, ":", now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        NumberPicker hour = column(0, 23, start[0]);
        label(":");
        return new NumberPicker[]{hour, column(0, 59, start[1])};
    }

    private static String text(NumberPicker[] hourMinute) {
        return String.format(Locale.US, "%02d:%02d", hourMinute[0].getValue(), hourMinute[1].getValue());
    }

    @Override
    protected void onConfirm() {
        mOptions.dateListener.onDateSelect(text(mFrom), text(mTo));
    }
}
