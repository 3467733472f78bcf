/*
 * Hosts the coupon creation form. forwart starts it from the top activity, and main inflates a
 * VHCouponCreator into the common container. Image chooser and preview results are passed on to
 * that holder.
 */
package com.welvotec.shop.coupon;

import android.app.Activity;
import android.content.Intent;

import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.shop.R;
import com.welvotec.shop.common.AbsCommonActivity;
import com.welvotec.shop.common.ChooseImgPresenter;
import com.welvotec.shop.coupon.vh.VHCouponCreator;

public class CouponCreatorActivity extends AbsCommonActivity {

    VHCouponCreator mVh;


    public static void forwart() {

        // Starts from whichever activity is on top of the stack, so callers need no context.
        Activity activity = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(activity, CouponCreatorActivity.class);

        activity.startActivity(intent);
    }

    @Override
    protected void main() {
        super.main();

        setTitle(ResUtil.getString(R.string.coupon_7));

        mVh = new VHCouponCreator(mContext, findViewById(R.id.container));
        mVh.addToParent();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_common;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results for the photo chooser or photo preview request codes reach the
        // holder; cancelled or other results are dropped.
        if(resultCode == RESULT_OK) {
            if(requestCode == ChooseImgPresenter.RC_CHOOSE_PHOTO) {
                if(mVh != null) {
                    mVh.onActivityResult(requestCode, resultCode, data);
                }
            }

            if( requestCode == ChooseImgPresenter.RC_PHOTO_PREVIEW) {
                if(mVh != null) {
                    mVh.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }
}
