// Stand-in for PickerView's OnOptionsSelectListener (com.bigkoo.pickerview): gets the confirmed
// positions of the three linked option wheels (AreaPresenter: province, city, district).
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
