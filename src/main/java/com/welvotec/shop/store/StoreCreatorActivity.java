/*
 * Hosts the VHStoreCreator form for a store. When AppConfig already holds shop info, the title
 * switches to store_1_1. Province, city and district can arrive as intent extras and are passed to
 * the form unchanged. Activity results are routed by request code: a location pick gives its
 * PoiDetailInfo to chooseLocation, and photo choose or preview results go to the form's own
 * onActivityResult.
 */
package com.welvotec.shop.store;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.http.AppConfig;
import com.welvotec.shop.R;
import com.welvotec.shop.common.AbsCommonActivity;
import com.welvotec.shop.common.ChooseImgPresenter;
import com.welvotec.shop.location.LocationActivity;
import com.welvotec.shop.store.vh.VHStoreCreator;

/**
 * 创建门店
 */
public class StoreCreatorActivity extends AbsCommonActivity {

    VHStoreCreator mVh;

    //省
    public static final String PROVINCE = "province";
    //市
    public static final String CITY = "city";
    //区
    public static final String DISTRICT = "district";

    /**
     * These three stay null when the no-argument forwart started the screen.
     */
    private String mProvince;
    private String mCity;
    private String mDistrict;

    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(activity, StoreCreatorActivity.class);
        activity.startActivity(intent);
    }

    public static void forwart(String province, String city, String district) {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(activity, StoreCreatorActivity.class);
        intent.putExtra(PROVINCE, province);
        intent.putExtra(CITY, city);
        intent.putExtra(DISTRICT, district);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentParams() {
        super.getIntentParams();
        mProvince = getIntent().getStringExtra(PROVINCE);
        mCity = getIntent().getStringExtra(CITY);
        mDistrict = getIntent().getStringExtra(DISTRICT);
    }

    @Override
    protected void main() {
        super.main();
        // Non-empty shop info in AppConfig selects the store_1_1 title; otherwise store_1 is used.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getShopInfo())) {
            setTitle(ResUtil.getString(R.string.store_1_1));
        } else {
            setTitle(ResUtil.getString(R.string.store_1));
        }
        // Passes the region strings from the intent, null or not, to the form.
        mVh = new VHStoreCreator(mContext, findViewById(R.id.container), mProvince, mCity, mDistrict);
        mVh.addToParent();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, including cancelled picks, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            // 店铺选择地址
            if (requestCode == LocationActivity.REQUEST_CODE) {
                // Reads the PoiDetailInfo that the location screen returns under the key "POI".
                PoiDetailInfo info = data.getParcelableExtra("POI");
                if (mVh != null) {
                    mVh.chooseLocation(info);
                }
            } else if (requestCode == ChooseImgPresenter.RC_CHOOSE_PHOTO || requestCode == ChooseImgPresenter.RC_PHOTO_PREVIEW) {
                // Both photo request codes are forwarded with the original arguments, so the form
                // can tell choosing from previewing.
                if (mVh != null) {
                    mVh.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_common;
    }
}
