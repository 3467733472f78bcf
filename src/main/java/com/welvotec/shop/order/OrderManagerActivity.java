/*
 * Order management screen. forwart opens it from the top activity. main sets the title, builds a
 * VHOrderListManager on the container view, attaches it to its parent and starts loading its data.
 */
package com.welvotec.shop.order;

import android.app.Activity;
import android.content.Intent;

import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.shop.R;
import com.welvotec.shop.common.AbsCommonActivity;
import com.welvotec.shop.order.vh.VHOrderListManager;

public class OrderManagerActivity extends AbsCommonActivity {
    /**
     * Owns the order list view content, and is created in main.
     */
    VHOrderListManager mVh;

    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(activity, OrderManagerActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void main() {
        super.main();
        setTitle(ResUtil.getString(R.string.order_1));
        mVh = new VHOrderListManager(mContext, findViewById(R.id.container));
        mVh.addToParent();
        mVh.loadData();
    }

    @Override
    protected int getLayoutId() {
        // Shared layout that supplies the container view used in main.
        return R.layout.act_common;
    }
}
