// Stand-in for com.nisen.lib.map.LocationEvent (a location library the app used; none is served):
// the EventBus event posted for each location fix.
package com.nisen.lib.map;

public class LocationEvent {
    private final String mCity;

    public LocationEvent(String city) {
        mCity = city;
    }

    public String getCity() {
        return mCity;
    }
}
