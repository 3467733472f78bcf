/*
 * Runs a two-step shop review flow inside one container: an add step first, then an auth step for
 * a chosen shop id, switched to when the add holder calls goNextStep. The first resume asks for
 * location permissions; a grant calls the home dialog helper's launcher and starts location
 * updates, while a denial pops every activity. Location updates start on resume and stop on pause,
 * and each location event refreshes the add step only while it is shown. Back press pops every
 * activity only when pressed twice within two seconds.
 */
package com.welvotec.shop.store;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.nisen.lib.map.LocationEvent;
import com.nisen.lib.map.LocationPresenter;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.permissions.ProcessFragment;
import com.welvotec.lib.permissions.ProcessResultUtil;
import com.welvotec.shop.R;
import com.welvotec.shop.common.AbsCommonActivity;
import com.welvotec.shop.home.utils.HomeDialogStackHelper;
import com.welvotec.shop.store.interfaces.IApprovePresenter;
import com.welvotec.shop.store.vh.VHApproveAdd;
import com.welvotec.shop.store.vh.VHApproveAuth;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 审核
 */
public class ApproveActivity extends AbsCommonActivity implements IApprovePresenter {

    VHApproveAdd mVh;
    VHApproveAuth mVhTwo;
    private String mAuthShopId;

    private long mLastClickBackTime;
    private ProcessResultUtil mProcessResultUtil;
    private LocationPresenter mLocationPresenter;
    /**
     * True only until the first onResume, so the permission request runs once per activity
     * instance.
     */
    private boolean isFirstLoad = true;
    private HomeDialogStackHelper mHomeDialogStackHelper;

    public static void forwart(){
        Activity a = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(a, ApproveActivity.class);
        a.startActivity(intent);
    }

    @Override
    protected int getLayoutId(){
        return R.layout.act_common;
    }

    @Override
    protected void main() {
        super.main();
        setTitle(ResUtil.getString(R.string.store_29));
        setBackgoundColor(R.color.white);
        mHomeDialogStackHelper = new HomeDialogStackHelper(this);

        toAdd();
        mProcessResultUtil = new ProcessResultUtil(this);
    }

    private void toAdd() {
        // The add step is the root of the flow, so it hides the back button that returns from the
        // auth step.
        findViewById(R.id.btn_back).setVisibility(View.GONE);
        if (mVhTwo != null) {
            mVhTwo.removeFromParent();
        }
        // The add holder is built once and afterwards only re-attached, keeping its state across
        // trips to the auth step; loadData still runs on each return.
        if (mVh == null) {
            mVh = new VHApproveAdd(mContext, findViewById(R.id.container));
            mVh.subscribeActivityLifeCycle();
            mVh.setPresenter(this);
        }
        mVh.addToParent();
        mVh.loadData();
    }

    /**
     * The auth view holder is built for a shopId. Later calls with the same id reuse that holder;
     * another id gets a new one.
     */
    private void toAuth(String shopId) {
        if (mVh != null) {
            mVh.removeFromParent();
        }
        findViewById(R.id.btn_back).setVisibility(View.VISIBLE);
        if (mVhTwo == null || !TextUtils.equals(shopId, mAuthShopId)) {
            mAuthShopId = shopId;
            mVhTwo = new VHApproveAuth(mContext, findViewById(R.id.container), shopId);
            mVhTwo.setPresenter(this);
        }
        mVhTwo.addToParent();
        mVhTwo.loadData();
    }

    @Override
    public void backClick(View v){
        if (v.getId() == R.id.btn_back) {
            toAdd();
        }
    }

    @Override
    protected void onDestroy() {
        // The permission helper is released before super.onDestroy, and unsubscribing mVh pairs
        // with subscribeActivityLifeCycle in toAdd.
        if(mProcessResultUtil != null){
            mProcessResultUtil.release();
        }
        mProcessResultUtil = null;
        mVh.unSubscribeActivityLifeCycle();
        super.onDestroy();
    }

    @Override
    public void goNextStep(String shopId) {
        toAuth(shopId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // One presenter for the screen, stopped in onPause. start() is called from the permission
        // callback below, and again on each later resume.
        if(mLocationPresenter == null){
            mLocationPresenter = new LocationPresenter();
            mLocationPresenter.init();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isFirstLoad){
            isFirstLoad = false;
            // Both coarse and fine location are requested; the Runnable runs on grant and the
            // listener on denial.
            mProcessResultUtil.requestPermissions(
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    new Runnable() {
                        @Override
                        public void run() {
                            // 权限授权成功
                            mHomeDialogStackHelper.launcher();
                            // The presenter is created in onStart, which runs before this first
                            // onResume, so it is normally present here.
                            if(mLocationPresenter != null){
                                mLocationPresenter.start();
                            }
                        }
                    },
                    new ProcessFragment.OnDeniedListener() {
                        // Denial pops every activity on the stack instead of leaving this screen
                        // open.
                        @Override
                        public void onDenied() {
                            // 权限拒绝
                            ActivityStackManager.getInstance().popAllActivity(true);
                        }
                    });
        }
        else if(mLocationPresenter != null){
            // Later resumes restart the updates that onPause stopped; the first resume leaves
            // starting to the permission callback.
            mLocationPresenter.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mLocationPresenter != null){
            mLocationPresenter.stop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(LocationEvent event) {
        // Events arriving while the auth step is shown are ignored.
        if (mVh.isShow()) {
            mVh.refreshLocation();
        }
    }

    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        // Example: mLastClickBackTime starts at 0, so the first press always shows the toast and
        // records its time t; a press at t+1500 ms exits, while one at t+2500 ms shows the toast
        // again and becomes the new t.
        if(time - mLastClickBackTime > 2000){
            mLastClickBackTime = time;
            ToastUtil.show(R.string.home_click_next_exit);
        }
        else{
            ActivityStackManager.getInstance().popAllActivity(true);
            super.onBackPressed();
        }
    }

}
