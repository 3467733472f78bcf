/*
 * Shows a list of nearby places and returns the one the user taps. main sets the title, wires the
 * list click and starts a LocationPresenter. Each LocationEvent, delivered on the main thread,
 * reloads the places from the LocationProvider singleton and rebuilds the list adapter from their
 * names. onDestroy stops the presenter before the base class tears down.
 */
package com.welvotec.shop.location;

import android.app.Activity;
import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.nisen.lib.map.LocationEvent;
import com.nisen.lib.map.LocationPresenter;
import com.nisen.lib.map.LocationProvider;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.shop.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择门店位置: locates, then lists the places around the fix that the map gives; the tapped one
 * goes back to the caller (request code 100) as the PoiDetailInfo extra "POI".
 */
public class LocationActivity extends AbsActivity {
    /**
     * The caller matches this code in onActivityResult to read the "POI" extra.
     */
    public static final int REQUEST_CODE = 100;

    private LocationPresenter mLocationPresenter;
    private ListView mListView;
    /**
     * Starts empty, so there are no rows to tap before the first event. It is replaced on each
     * event rather than added to, so a click always indexes the list that was drawn.
     */
    private List<PoiDetailInfo> mPois = new ArrayList<>();

    /**
     * Launches from whatever activity is on top of the stack, so the result goes back to that
     * activity.
     */
    public static void forwart() {
        Activity a = ActivityStackManager.getInstance().topActivity();
        a.startActivityForResult(new Intent(a, LocationActivity.class), REQUEST_CODE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_location;
    }

    @Override
    protected void main() {
        setTitle(ResUtil.getString(R.string.store_choose_poi));
        mListView = findViewById(R.id.list_poi);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // position maps straight into mPois because the adapter's names were built in the same
            // order.
            setResult(RESULT_OK, new Intent().putExtra("POI", mPois.get(position)));
            finish();
        });
        mLocationPresenter = new LocationPresenter();
        mLocationPresenter.init();
        mLocationPresenter.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event) {
        mPois = LocationProvider.getInstance().getPois();
        List<String> names = new ArrayList<>();
        for (PoiDetailInfo poi : mPois) {
            names.add(poi.getName());
        }
        // A new adapter on every event replaces the rows, so repeated fixes never duplicate
        // entries.
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter started in main before the activity is torn down.
        mLocationPresenter.stop();
        super.onDestroy();
    }
}
