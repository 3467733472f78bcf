/*
 * Shows one coupon's details. forwart(id) passes the coupon id as the "id" extra, getIntentParams
 * stores it in mCouponId, and main builds a VHCouponDetail with it inside the common container.
 */
package com.welvotec.shop.coupon;

import android.app.Activity;
import android.content.Intent;

import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.shop.R;
import com.welvotec.shop.coupon.vh.VHCouponDetail;

public class CouponDetailActivity extends AbsActivity {

    public static final String INTENT_ID = "id";
    VHCouponDetail mVh;
    String mCouponId;

    /**
     * Passes no id extra, so mCouponId stays null when the holder is built.
     */
    public static void forwart() {

        Activity activity = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(activity, CouponDetailActivity.class);

        activity.startActivity(intent);
    }

    public static void forwart(String id) {

        Activity activity = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(activity, CouponDetailActivity.class);
        intent.putExtra(INTENT_ID, id);

        activity.startActivity(intent);
    }

    @Override
    protected void getIntentParams() {
        super.getIntentParams();
        // Kept in a field because main hands it to the holder.
        mCouponId = getIntent().getStringExtra(INTENT_ID);
    }


    @Override
    protected void main() {

        setTitle(ResUtil.getString(R.string.coupon_4));

        mVh = new VHCouponDetail(mContext, findViewById(R.id.container), mCouponId);
        mVh.addToParent();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_common;
    }

}
