// Stand-in for CitySelect's OnLocationListener (com.cretin.tools.cityselect): the "locate" button
// was tapped; the host answers with CitySelectView.reBindCurrentCity.
package com.cretin.tools.cityselect.callback;

public interface OnLocationListener {
    void onLocation();
}
