/*
 * Registration screen on the shared container layout: main sets the title, then places a
 * VhRegister view holder into the container and ties it to this activity's lifecycle.
 */
package com.welvotec.shop.account;

import android.app.Activity;
import android.content.Intent;

import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.shop.R;
import com.welvotec.shop.account.vh.VhRegister;

/**
 * 注册: hosts VhRegister, which pops or finishes this screen itself.
 */
public class RegisterActivity extends AbsActivity {

    /**
     * Starts the screen from whichever activity is on top of the stack, so callers need no
     * Context.
     */
    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        activity.startActivity(new Intent(activity, RegisterActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_common;
    }

    @Override
    protected void main() {
        setTitle(ResUtil.getString(R.string.account_login_8));
        // The view holder is built on the container found in the shared layout and then adds
        // itself to it.
        VhRegister vh = new VhRegister(mContext, findViewById(R.id.container));
        vh.addToParent();
        vh.subscribeActivityLifeCycle();
    }
}
