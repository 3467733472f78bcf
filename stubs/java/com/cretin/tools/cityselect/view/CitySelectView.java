// Stand-in for CitySelect's CitySelectView (com.cretin.tools.cityselect), which no registry serves:
// a search box with 取消, the current city with 定位, and the list of the bound cities narrowed by
// the search text; tapping the current city or a listed one calls OnCitySelectListener back.
package com.cretin.tools.cityselect.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cretin.tools.cityselect.callback.OnCitySelectListener;
import com.cretin.tools.cityselect.callback.OnLocationListener;
import com.cretin.tools.cityselect.model.CityModel;

import java.util.ArrayList;
import java.util.List;

public class CitySelectView extends LinearLayout {
    private final EditText mSearch;
    private final TextView mCurrent;
    private final ArrayAdapter<CityModel> mAdapter;
    private final List<CityModel> mCities = new ArrayList<>();
    private CityModel mCurrentCity;
    private OnCitySelectListener mOnCitySelectListener;
    private OnLocationListener mOnLocationListener;

    public CitySelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mSearch = new EditText(context);
        mSearch.setSingleLine();
        top.addView(mSearch, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        top.addView(button("取消", pad, () -> {
            if (mOnCitySelectListener != null) {
                mOnCitySelectListener.onSelectCancel();
            }
        }));
        addView(top);

        LinearLayout current = new LinearLayout(context);
        current.setGravity(Gravity.CENTER_VERTICAL);
        mCurrent = button("", pad, () -> select(mCurrentCity));
        current.addView(mCurrent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        current.addView(button("定位", pad, () -> {
            if (mOnLocationListener != null) {
                mOnLocationListener.onLocation();
            }
        }));
        addView(current);

        // The stub shows one flat list in bound order, while the CitySelect library groups cities
        // under their pinyin initials with a letter index bar, which this stub does not draw.
        ListView list = new ListView(context);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener((parent, view, position, id) -> select(mAdapter.getItem(position)));
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter();
            }
        });
    }

    private TextView button(String text, int pad, Runnable action) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setPadding(pad, pad, pad, pad);
        button.setOnClickListener(v -> action.run());
        return button;
    }

    public void setSearchTips(String tips) {
        mSearch.setHint(tips);
    }

    /** hotCitys (may be null) are listed first. */
    public void bindData(List<CityModel> allCitys, List<CityModel> hotCitys, CityModel currentCity) {
        mCities.clear();
        if (hotCitys != null) {
            mCities.addAll(hotCitys);
        }
        mCities.addAll(allCitys);
        filter();
        reBindCurrentCity(currentCity);
    }

    public void reBindCurrentCity(CityModel currentCity) {
        mCurrentCity = currentCity;
        mCurrent.setText("当前：" + (currentCity == null || currentCity.getCityName() == null ? "" : currentCity.getCityName()));
    }

    private void filter() {
        String query = mSearch.getText().toString().trim();
        mAdapter.clear();
        for (CityModel city : mCities) {
            if (city.getCityName() != null && city.getCityName().contains(query)) {
                mAdapter.add(city);
            }
        }
    }

    private void select(CityModel city) {
        if (mOnCitySelectListener != null && city != null && !TextUtils.isEmpty(city.getCityName())) {
            mOnCitySelectListener.onCitySelect(city);
        }
    }

    public void setOnCitySelectListener(OnCitySelectListener listener) {
        mOnCitySelectListener = listener;
    }

    public void setOnLocationListener(OnLocationListener listener) {
        mOnLocationListener = listener;
    }
}
