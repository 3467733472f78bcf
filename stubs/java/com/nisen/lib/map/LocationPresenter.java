// Stand-in for com.nisen.lib.map.LocationPresenter (a location library the app used; none is
// served). Location is a device and is not rebuilt: start() and requestLocation() report one fix on
// the main thread, the place set in the settings (see LocationProvider), as a LocationEvent on
// EventBus; stop() drops a fix not yet reported.
package com.nisen.lib.map;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

public class LocationPresenter {
    private final Runnable mReport = () -> {
        LocationProvider.getInstance().fix();
        EventBus.getDefault().post(new LocationEvent(LocationProvider.getInstance().getCity()));
    };
    private Handler mHandler;

    public void init() {
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void start() {
        requestLocation();
    }

    public void requestLocation() {
        mHandler.post(mReport);
    }

    public void stop() {
        mHandler.removeCallbacks(mReport);
    }
}
