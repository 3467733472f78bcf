/*
 * Hosts the gallery management holder in the shared container and forwards photo-picking results
 * to it.
 */
package com.welvotec.shop.store;

import android.app.Activity;
import android.content.Intent;

import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.shop.R;
import com.welvotec.shop.common.ChooseImgPresenter;
import com.welvotec.shop.store.vh.VHGalleryMgr;

/**
 * 相册管理
 */
public class GalleryMgrActivity extends AbsActivity {

    VHGalleryMgr mVh;

    public static void forwart(){
        Activity a = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(a, GalleryMgrActivity.class);
        a.startActivity(intent);
    }

    @Override
    protected int getLayoutId(){
        return R.layout.act_common;
    }

    @Override
    protected void main() {
        setTitle(ResUtil.getString(R.string.account_register_backup_1));
        // The holder is attached to R.id.container from act_common, the same shared layout the
        // other store screens use.
        mVh = new VHGalleryMgr(mContext, findViewById(R.id.container));
        mVh.addToParent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with data for the choose-photo or preview request codes reach
        // the holder; a cancelled pick or any other request code is dropped here.
        if (resultCode == RESULT_OK && data != null && (requestCode == ChooseImgPresenter.RC_CHOOSE_PHOTO || requestCode == ChooseImgPresenter.RC_PHOTO_PREVIEW)) {
            if (mVh != null) {
                mVh.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
