/*
 * Shows the business-hours list holder in the shared container and saves its data whenever the
 * activity stops.
 */
package com.welvotec.shop.store;

import android.app.Activity;
import android.content.Intent;

import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.shop.R;
import com.welvotec.shop.common.AbsCommonActivity;
import com.welvotec.shop.store.vh.VHBusinessHours;

/**
 * 营业时间
 */
public class BusinessHoursActivity extends AbsCommonActivity {

    VHBusinessHours mVh;

    public static void forwart(){
        Activity a = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(a, BusinessHoursActivity.class);
        a.startActivity(intent);
    }

    @Override
    protected int getLayoutId(){
        return R.layout.act_common;
    }

    @Override
    protected void main() {
        super.main();
        setTitle(ResUtil.getString(R.string.store_53));

        mVh = new VHBusinessHours(mContext, findViewById(R.id.container));
        mVh.subscribeActivityLifeCycle();
        mVh.addToParent();
    }

    /**
     * onStop runs each time the screen leaves the foreground, not only on exit, so doSave may run
     * several times in one visit.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // 保存数据
        if(mVh != null){
            mVh.doSave();
        }
    }
}
