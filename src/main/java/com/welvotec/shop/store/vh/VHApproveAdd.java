/*
 * Shows the add-shop step of shop approval: a location line, the shop name, and buttons to open
 * shop creation, go to the next step and switch identity. The region fields mProvince, mCity and
 * mDistrict are shared state filled from three places: the AreaPresenter picker through choose,
 * the device location through refreshLocation, and the cached shop info through updateInfo.
 * loadData fetches shop info from the server only when AppConfig holds none. updateInfo runs again
 * on every resume, so a shop created in another screen shows up on return. Once a named shop is
 * cached, the next-step button hands its id to the presenter.
 */
package com.welvotec.shop.store.vh;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tellarel.lib.router.RouterManager;
import com.nisen.lib.map.LocationProvider;
import com.welvotec.lib.api.ShopApiRequest;
import com.welvotec.lib.base.AbsCommonViewHolder;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.http.AppConfig;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.shop.R;
import com.welvotec.shop.common.presenter.AreaPresenter;
import com.welvotec.shop.store.StoreCreatorActivity;
import com.welvotec.shop.store.bean.ShopBean;
import com.welvotec.shop.store.interfaces.IApprovePresenter;

/**
 * 门店审核-新增
 */
public class VHApproveAdd extends AbsCommonViewHolder implements AreaPresenter.OnAreaCallback {
    /**
     * Set through setPresenter; if it is never set, the next-step button does nothing even after a
     * shop exists.
     */
    private IApprovePresenter mPresenter;

    private AreaPresenter mAeraPresenter;
    private TextView mTvLocation,mTvShopName;

    private String mProvince,mCity,mDistrict;
    
    /**
     * Stays null until cached shop info parses with a non-empty shop name; the next-step button
     * checks it.
     */
    private ShopBean mShopBean;

    public VHApproveAdd(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public void setPresenter(IApprovePresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void init() {
        mTvLocation = findViewById(R.id.tv_location);
        mTvShopName= findViewById(R.id.tv_shop_name);

        // AreaPresenter writes into mTvLocation and reports the picked region back through choose.
        mAeraPresenter = new AreaPresenter(mTvLocation, mContext);
        mAeraPresenter.setOnAreaCallback(this);
        mAeraPresenter.subscribeActivityLifeCycle();

        //选择门店
        findViewById(R.id.view_store).setOnClickListener(v -> {
            // Passes whatever region is current, which is still null if nothing has been picked,
            // located or cached.
            StoreCreatorActivity.forwart(mProvince,mCity,mDistrict);
        });
        //下一步
        findViewById(R.id.btn_next_step).setOnClickListener(v -> {
            if(mShopBean == null){
                ToastUtil.show("请先创建门店!");
            }else{
                if (mPresenter != null) {
                    mPresenter.goNextStep(mShopBean.getShopId());
                }
            }
        });
        //切换身份
        findViewById(R.id.btn_exchange).setOnClickListener(v -> {
            // Clears the stored login info before routing with code 0.
            AppConfig.getInstance().clearLoginInfo();
            RouterManager.getInstance().router(0);
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // Fetches only when no shop info is cached. The info field of the server JSON is stored as
        // a string, and updateInfo then parses it.
        if(TextUtils.isEmpty(AppConfig.getInstance().getShopInfo())) {
            ShopApiRequest.info(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String info) {
                    JSONObject obj = JSON.parseObject(info);
                    if(obj != null){
                        // If the response has no info field, the stored value is null and
                        // updateInfo finds nothing to show.
                        AppConfig.getInstance().setShopInfo(obj.getString("info"));
                        updateInfo();
                    }
                }
            });
        }else{
            updateInfo();
        }
    }

    @Override
    public void choose(String province, String city, String area) {
        mProvince = province;
        mCity = city;
        mDistrict = area;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateInfo();
    }

    private void updateInfo(){
        if(!TextUtils.isEmpty(AppConfig.getInstance().getShopInfo())) {
            // Once a shop is loaded, the region comes from it and the location view is disabled
            // with its drawables removed, so the picker can no longer change it.
            ShopBean shopBean = JSON.parseObject(AppConfig.getInstance().getShopInfo(),ShopBean.class);
            if(shopBean != null && !TextUtils.isEmpty(shopBean.getShopName())){
                mShopBean = shopBean;
                mProvince = shopBean.getProvince();
                mCity = shopBean.getCity();
                mDistrict = shopBean.getArea();
                mTvLocation.setText(mProvince+"-"+mCity+"-"+mDistrict);
                mTvLocation.setEnabled(false);
                mTvLocation.setCompoundDrawables(null,null,null,null);

                mTvShopName.setText(shopBean.getShopName());
            }
        }
    }

    /**
     * 刷新地址
     */
    public void refreshLocation() {
        // Fills from LocationProvider only when all three region parts are empty, so a picked or
        // cached region is not overwritten here.
        if(TextUtils.isEmpty(mProvince) && TextUtils.isEmpty(mCity) && TextUtils.isEmpty(mDistrict)){
            mProvince = LocationProvider.getInstance().getProvince();
            mCity = LocationProvider.getInstance().getCity();
            mDistrict = LocationProvider.getInstance().getDistrict();
            mTvLocation.setText(mProvince+"-"+mCity+"-"+mDistrict);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_approve_add;
    }
}
