/*
 * Hosts a VHGroupCreator in the common container layout and is opened by the add button on the
 * management screen. main() creates and attaches the holder. onActivityResult passes successful
 * photo-choose and photo-preview results on to that holder.
 */
package com.welvotec.shop.group;

import android.app.Activity;
import android.content.Intent;

import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.shop.R;
import com.welvotec.shop.common.AbsCommonActivity;
import com.welvotec.shop.common.ChooseImgPresenter;
import com.welvotec.shop.group.vh.VHGroupCreator;

public class GroupCreatorActivity extends AbsCommonActivity {

    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        activity.startActivity(new Intent(activity, GroupCreatorActivity.class));
    }

    VHGroupCreator mVh;

    @Override
    protected int getLayoutId() {
        return R.layout.act_common;
    }

    @Override
    protected void main() {
        super.main();
        setTitle(ResUtil.getString(R.string.group_buy_34));
        mVh = new VHGroupCreator(mContext, findViewById(R.id.container));
        mVh.addToParent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are dropped before the request code is checked.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Only these two ChooseImgPresenter codes are forwarded; any other request code leaves
            // the switch without action. The null check covers a result arriving while mVh is
            // unset.
            case ChooseImgPresenter.RC_PHOTO_PREVIEW:
            case ChooseImgPresenter.RC_CHOOSE_PHOTO:
                if (mVh != null) {
                    mVh.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }
}
