/*
 * Hosts the coupon release form: forwart opens it from the top activity, and main inflates a
 * VHCouponRelease into the common container layout.
 */
package com.welvotec.shop.coupon;

import android.app.Activity;
import android.content.Intent;

import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.shop.R;
import com.welvotec.shop.coupon.vh.VHCouponRelease;

public class CouponReleaseActivity extends AbsActivity {

    VHCouponRelease mVh;


    public static void forwart() {

        Activity activity = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(activity, CouponReleaseActivity.class);

        activity.startActivity(intent);
    }

    @Override
    protected void main() {

        // The holder gets only the context and container; no intent extras are read.
        mVh = new VHCouponRelease(mContext, findViewById(R.id.container));
        mVh.addToParent();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_common;
    }

}
