// Stand-in for CitySelect's CityModel (com.cretin.tools.cityselect), which no registry serves: a
// city of the list. The second constructor argument (the app passes "") is not used here.
package com.cretin.tools.cityselect.model;

public class CityModel {
    private final String cityName;

    public CityModel(String cityName, String extra) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }

    /** What the list shows. */
    @Override
    public String toString() {
        return cityName;
    }
}
