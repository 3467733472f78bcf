/*
 * Turns a TextView into an area field. Each tap loads the province list through CityUtil; when the
 * list is not empty, showPicker flattens it into three parallel lists for a linked three-wheel
 * picker. On confirm, the chosen indexes are mapped back to names, written into the view and
 * passed to the callback.
 */
package com.welvotec.shop.common.presenter;

import android.content.Context;
import android.widget.TextView;

import com.bigkoo.pickerview.bean.ProvinceBean;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.welvotec.lib.base.AbsPresenter;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.shop.location.utils.CityUtil;
import com.welvotec.shop.location.utils.CommonCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Province, city and district picker on a TextView: a tap shows the linked wheels of the asset
 * province.json (through CityUtil); the choice is written into the view as
 * "province-city-district" and reported through OnAreaCallback.
 */
public class AreaPresenter extends AbsPresenter {

    public interface OnAreaCallback {
        void choose(String province, String city, String area);
    }

    private final TextView mTextView;
    private OnAreaCallback mOnAreaCallback;

    public AreaPresenter(TextView textView, Context context) {
        super(context);
        mTextView = textView;
        // The list is loaded again on every tap, and a null or empty result shows no picker.
        textView.setOnClickListener(v -> CityUtil.getInstance().getCityListFromAssets(new CommonCallback<ArrayList<ProvinceBean>>() {
            @Override
            public void callback(ArrayList<ProvinceBean> list) {
                if (!CollectionUtils.isEmpty(list)) {
                    showPicker(list);
                }
            }
        }));
    }

    public void setOnAreaCallback(OnAreaCallback callback) {
        mOnAreaCallback = callback;
    }

    /**
     * Fills names, cities and areas in the same province order, so one index o1 selects matching
     * entries in all three.
     */
    private void showPicker(List<ProvinceBean> provinces) {
        List<String> names = new ArrayList<>();
        List<List<String>> cities = new ArrayList<>();
        List<List<List<String>>> areas = new ArrayList<>();
        for (ProvinceBean province : provinces) {
            List<String> cityNames = new ArrayList<>();
            List<List<String>> cityAreas = new ArrayList<>();
            for (ProvinceBean.CityBean city : province.getCityList()) {
                cityNames.add(city.getName());
                // A city without districts gets an empty list, which keeps the city and district
                // wheels aligned by index.
                cityAreas.add(city.getArea() != null ? city.getArea() : new ArrayList<>());
            }
            names.add(province.getName());
            cities.add(cityNames);
            areas.add(cityAreas);
        }
        OptionsPickerView<String> picker = new OptionsPickerBuilder(mContext, (o1, o2, o3, v) -> {
            // Example: o1 = 2 and o2 = 0 take the first city of the third province, and that
            // city's district list decides what o3 means.
            List<String> area = areas.get(o1).get(o2);
            String province = names.get(o1);
            String city = cities.get(o1).get(o2);
            // An empty district list gives an empty district, so the text ends with a hyphen, as
            // in "A-B-".
            String district = area.isEmpty() ? "" : area.get(o3);
            mTextView.setText(province + "-" + city + "-" + district);
            if (mOnAreaCallback != null) {
                mOnAreaCallback.choose(province, city, district);
            }
        }).build();
        // The three lists must stay in the same order as built above, because the picker links its
        // wheels by index.
        picker.setPicker(names, cities, areas);
        picker.show();
    }
}
