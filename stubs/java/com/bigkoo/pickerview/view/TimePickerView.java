// Stand-in for PickerView's TimePickerView (com.bigkoo.pickerview), which no registry serves: wheels
// for the shown parts of year, month, day, hour, minute, second; 确定 calls back with the Date and
// the view given to show(View).
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final PickerOptions mOptions;
    private final Calendar mDate;
    private final NumberPicker[] mWheels = new NumberPicker[6];
    private View mTarget;

    public TimePickerView(PickerOptions options) {
        super(options);
        mOptions = options;
        mDate = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        int[] min = {1900, 1, 1, 0, 0, 0};
        int[] max = {2100, 12, mDate.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        for (int i = 0; i < 6; i++) {
            if (options.type == null || options.type[i]) {
                int value = mDate.get(FIELDS[i]) + (i == 1 ? 1 : 0);
                mWheels[i] = column(min[i], max[i], value);
                label(LABELS[i]);
            }
        }
        NumberPicker.OnValueChangeListener fitDays = (picker, oldValue, newValue) -> {
            if (mWheels[2] != null) {
                mWheels[2].setMaxValue(new GregorianCalendar(value(0), value(1), 1).getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        for (int i = 0; i < 2; i++) {
            if (mWheels[i] != null) {
                mWheels[i].setOnValueChangedListener(fitDays);
            }
        }
    }

    /** Calendar value of a part: from its wheel, or from the start date when it is hidden. */
    private int value(int i) {
        return mWheels[i] == null ? mDate.get(FIELDS[i]) : mWheels[i].getValue() - (i == 1 ? 1 : 0);
    }

    public void show(View target) {
        mTarget = target;
        show();
    }

    @Override
    protected void onConfirm() {
        Calendar chosen = (Calendar) mDate.clone();
        chosen.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < 6; i++) {
            chosen.set(FIELDS[i], value(i));
        }
        mOptions.timeListener.onTimeSelect(chosen.getTime(), mTarget);
    }
}
