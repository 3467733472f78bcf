/*
 * Lets the user pick a city and returns the chosen name to the activity that started it for a
 * result. forward passes the current city, which is shown as the current entry once the list is
 * bound. City names are read from assets through CityUtil, flattened across all provinces into
 * allCitys, and then bound to the CitySelectView. Tapping the location button creates a
 * LocationPresenter on first use; each LocationEvent with a city, handled on the main thread,
 * rebinds the current city. onStop stops the presenter if one was made.
 */
package com.welvotec.shop.location;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.bigkoo.pickerview.bean.ProvinceBean;
import com.cretin.tools.cityselect.callback.OnCitySelectListener;
import com.cretin.tools.cityselect.callback.OnLocationListener;
import com.cretin.tools.cityselect.model.CityModel;
import com.cretin.tools.cityselect.view.CitySelectView;
import com.nisen.lib.map.LocationEvent;
import com.nisen.lib.map.LocationPresenter;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.shop.R;
import com.welvotec.shop.location.utils.CityUtil;
import com.welvotec.shop.location.utils.CommonCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CityActivity extends AbsActivity {
    /**
     * Request code that callers match in onActivityResult to read the "city" extra.
     */
    public static final int REQUEST_SELECT_CITY = 666;//请求选择城市码

    private CitySelectView citySelectView;
    private List<CityModel> allCitys = new ArrayList<>();
    private String mCurCity;
    private LocationPresenter mLocationPresenter;

    /**
     * Starts from the top activity on the stack, so the result goes back to that activity and
     * callers need no Context.
     */
    public static void forward(String city) {
        Activity act = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(act,CityActivity.class);
        intent.putExtra("city", city);
        act.startActivityForResult(intent, REQUEST_SELECT_CITY);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_select_city;
    }

    @Override
    protected void getIntentParams() {
        super.getIntentParams();
        // getStringExtra gives null when the extra is missing, and that null is then bound as the
        // current city name.
        mCurCity = getIntent().getStringExtra("city");
    }

    @Override
    protected void main() {
        super.main();
        citySelectView = findViewById(R.id.city_view);
        citySelectView.setSearchTips("请输入城市名称或者拼音");
        CityUtil.getInstance().getCityListFromAssets(new CommonCallback<ArrayList<ProvinceBean>>() {
            @Override
            public void callback(ArrayList<ProvinceBean> allProvinceData) {
                if (!CollectionUtils.isEmpty(allProvinceData)) {
                    for (ProvinceBean provinceBean : allProvinceData) {
                        // Provinces with a null or empty city list are skipped; each city gets an
                        // empty code string.
                        if (!CollectionUtils.isEmpty(provinceBean.getCityList())) {
                            for (ProvinceBean.CityBean cityBean : provinceBean.getCityList()) {
                                allCitys.add(new CityModel(cityBean.getName(), ""));
                            }
                        }
                    }
                }
                // Binding happens even when nothing was loaded, so the view still shows the
                // current city with an empty list.
                citySelectView.bindData(allCitys, null, new CityModel(mCurCity, ""));
            }
        });
        citySelectView.setOnCitySelectListener(new OnCitySelectListener() {
            @Override
            public void onCitySelect(CityModel city) {
                Intent intent = new Intent();
                // Uses the same "city" key that forward uses for its input.
                intent.putExtra("city", city.getCityName());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onSelectCancel() {
                finish();
            }
        });
        citySelectView.setOnLocationListener(new OnLocationListener() {
            @Override
            public void onLocation() {
                startLocation();
            }
        });

    }

    @Override
    public void onStop() {
        super.onStop();
        // The presenter exists only after the user has tapped the location button at least once.
        if (null != mLocationPresenter) {
            mLocationPresenter.stop();
        }
    }

    // 定位
    private void startLocation() {
        // The first request creates, initialises and starts the presenter; later taps reuse it and
        // only call requestLocation.
        if (null == mLocationPresenter) {
            mLocationPresenter = new LocationPresenter();
            mLocationPresenter.init();
            mLocationPresenter.start();
        } else {
            mLocationPresenter.requestLocation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event) {
        // Events with a null or empty city are ignored, so the current city stays as it is.
        if (null != event && !TextUtils.isEmpty(event.getCity())) {
            citySelectView.reBindCurrentCity(new CityModel(event.getCity(), ""));
        }
    }

}
