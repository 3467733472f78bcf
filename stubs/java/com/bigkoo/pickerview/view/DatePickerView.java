// Stand-in for PickerView's DatePickerView (com.bigkoo.pickerview, an addition of the fork the app
// used): month/day wheels for a start and an end date; each turn reports the range to the
// OnDateRangeListener, 确定 hands ("MM-dd", "MM-dd") to the OnDateSelectListener.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.time.Month;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerView extends BasePickerView {
    private final PickerOptions mOptions;
    private final NumberPicker[] mFrom;
    private final NumberPicker[] mTo;

    public DatePickerView(PickerOptions options) {
        super(options);
        mOptions = options;
        mFrom = monthDay(options.from);
        label("至");
        mTo = monthDay(options.to);
    }

    private NumberPicker[] monthDay(String text) {
        Calendar now = Calendar.getInstance();
        int[] start = parse(text, "-", now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
        NumberPicker month = column(1, 12, start[0]);
        label("月");
        NumberPicker day = column(1, Month.of(month.getValue()).maxLength(), start[1]);
        label("日");
        month.setOnValueChangedListener((picker, oldValue, newValue) -> {
            day.setMaxValue(Month.of(newValue).maxLength());
            onRangeChanged();
        });
        day.setOnValueChangedListener((picker, oldValue, newValue) -> onRangeChanged());
        return new NumberPicker[]{month, day};
    }

    private static String text(NumberPicker[] monthDay) {
        return String.format(Locale.US, "%02d-%02d", monthDay[0].getValue(), monthDay[1].getValue());
    }

    private void onRangeChanged() {
        if (mOptions.rangeListener != null) {
            mOptions.rangeListener.onDateSelect(text(mFrom), text(mTo));
        }
    }

    @Override
    protected void onConfirm() {
        mOptions.dateListener.onDateSelect(text(mFrom), text(mTo));
    }
}
