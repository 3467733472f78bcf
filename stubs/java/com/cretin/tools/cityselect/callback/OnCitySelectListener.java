// Stand-in for CitySelect's OnCitySelectListener (com.cretin.tools.cityselect): the chosen city,
// or the cancel button.
package com.cretin.tools.cityselect.callback;

import com.cretin.tools.cityselect.model.CityModel;

public interface OnCitySelectListener {
    void onCitySelect(CityModel city);

    void onSelectCancel();
}
