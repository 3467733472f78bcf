/*
 * Shows the recently browsed list inside the shared common layout. All list building and loading
 * is handed to VHResentListManager.
 */
package com.welvotec.shop.start;

import android.app.Activity;
import android.content.Intent;

import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.shop.R;
import com.welvotec.shop.common.AbsCommonActivity;
import com.welvotec.shop.start.vh.VHResentListManager;

/**
 * 最近浏览
 */
public class ResentListActivity extends AbsCommonActivity {
    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();

        activity.startActivity(new Intent(activity, ResentListActivity.class));
    }

    VHResentListManager mVh;
    @Override
    protected void main() {
        super.main();
        setTitle("最近浏览");
        // The manager must be attached to the container before loadData(), so the loaded rows have
        // a parent to appear in.
        mVh = new VHResentListManager(mContext, findViewById(R.id.container));
        mVh.addToParent();
        mVh.loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_common;
    }
}
