package com.welvotec.shop.purse;

import android.app.Activity;
import android.content.Intent;

import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.shop.R;
import com.welvotec.shop.common.AbsCommonActivity;
import com.welvotec.shop.purse.vh.VhPurse;

/**
 * The wallet: hosts VhPurse, which loads the balance and the bill tabs.
 */
public class PurseActivity extends AbsCommonActivity {

    private VhPurse mVh;

    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        activity.startActivity(new Intent(activity, PurseActivity.class));
    }

    @Override
    protected void main() {
        super.main();
        setTitle("钱包");
        mVh = new VhPurse(mContext, findViewById(R.id.container));
        mVh.addToParent();
        mVh.subscribeActivityLifeCycle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the balance and the first tab, also after a withdrawal.
        mVh.loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_common;
    }
}
