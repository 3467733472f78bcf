/*
 * Follows the same launch path as the hot-subject screen: forwart starts it from the top activity,
 * and main() places a lifecycle-subscribed VHHotDetail holder into the container of the
 * act_star_service layout. No title is set and no intent data is read.
 */
package com.welvotec.shop.subject;

import android.app.Activity;
import android.content.Intent;

import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.shop.R;
import com.welvotec.shop.subject.vh.VHHotDetail;

public class SubjectDetailActivity extends AbsActivity {
    public static void forwart() {
        Activity act = ActivityStackManager.getInstance().topActivity();
        act.startActivity(new Intent(act, SubjectDetailActivity.class));
    }

    VHHotDetail vhHotDetail;

    @Override
    protected void main() {
        super.main();
        vhHotDetail = new VHHotDetail(mContext, findViewById(R.id.container));
        vhHotDetail.subscribeActivityLifeCycle();
        vhHotDetail.addToParent();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_star_service;
    }
}
