/*
 * Screen that hosts the review management tabs: it sets a title and places a VHEvaMgr inside the
 * common layout's container.
 */
package com.welvotec.shop.evaluation;

import android.app.Activity;
import android.content.Intent;

import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.shop.R;
import com.welvotec.shop.common.AbsCommonActivity;
import com.welvotec.shop.evaluation.vh.VHEvaMgr;

public class EvaMgrActivity extends AbsCommonActivity {
    VHEvaMgr mVh;
    public static void forwart() {
        // Launches from whatever activity tops the app's stack, so callers pass no Context; a top
        // activity must exist or this throws.
        Activity activity = ActivityStackManager.getInstance().topActivity();
        activity.startActivity(new Intent(activity, EvaMgrActivity.class));
    }
    @Override
    protected void main() {
        super.main();
        setTitle(ResUtil.getString(R.string.eva_1));

        // The holder is added to its parent before loadData, so the first tab page is in place
        // when it loads.
        mVh=new VHEvaMgr(mContext,findViewById(R.id.container));
        mVh.addToParent();
        mVh.loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_common;
    }

}
