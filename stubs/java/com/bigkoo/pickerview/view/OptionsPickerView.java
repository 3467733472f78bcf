// Stand-in for PickerView's OptionsPickerView (com.bigkoo.pickerview): three linked wheels of
// options (each item shown by its toString); turning one refills the wheels after it, and 确定
// hands the three positions to the OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.Collections;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener mListener;
    private final NumberPicker[] mWheels = new NumberPicker[3];
    private List<T> mOptions1;
    private List<List<T>> mOptions2;
    private List<List<List<T>>> mOptions3;

    public OptionsPickerView(PickerOptions options, OnOptionsSelectListener listener) {
        super(options);
        mListener = listener;
        for (int i = 0; i < 3; i++) {
            mWheels[i] = column(0, 0, 0);
        }
        mWheels[0].setOnValueChangedListener((picker, oldValue, newValue) -> refill(1));
        mWheels[1].setOnValueChangedListener((picker, oldValue, newValue) -> refill(2));
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        mOptions1 = options1;
        mOptions2 = options2;
        mOptions3 = options3;
        fill(mWheels[0], options1);
        refill(1);
    }

    private void refill(int wheel) {
        int p1 = mWheels[0].getValue();
        if (wheel == 1) {
            fill(mWheels[1], mOptions2 == null || p1 >= mOptions2.size() ? null : mOptions2.get(p1));
        }
        int p2 = mWheels[1].getValue();
        List<List<T>> third = mOptions3 == null || p1 >= mOptions3.size() ? null : mOptions3.get(p1);
        fill(mWheels[2], third == null || p2 >= third.size() ? null : third.get(p2));
    }

    private void fill(NumberPicker wheel, List<T> items) {
        // A missing list leaves the wheel with one blank item at position 0, whereas PickerView
        // hides a wheel whose list is null.
        if (items == null) {
            items = Collections.emptyList();
        }
        String[] names = new String[Math.max(items.size(), 1)];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = String.valueOf(items.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
    }

    @Override
    protected void onConfirm() {
        // The view argument is always null here; PickerView passes the view given to its
        // show(View), which this stub does not offer.
        mListener.onOptionsSelect(mWheels[0].getValue(), mWheels[1].getValue(), mWheels[2].getValue(), null);
    }
}
