/*
 * Login screen on the shared container layout: main sets the title, then places a VHLogin view
 * holder into the container and ties it to this activity's lifecycle.
 */
package com.welvotec.shop.account;

import android.app.Activity;
import android.content.Intent;

import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.shop.R;
import com.welvotec.shop.account.vh.VHLogin;

/**
 * 登录 (the launcher): hosts VHLogin, which pops this screen after a login.
 */
public class LoginActivity extends AbsActivity {

    /**
     * Starts the screen from whichever activity is on top of the stack, so callers need no
     * Context.
     */
    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_common;
    }

    @Override
    protected void main() {
        setTitle(ResUtil.getString(R.string.account_login_3));
        // The view holder is built on the container found in the shared layout and then adds
        // itself to it.
        VHLogin vh = new VHLogin(mContext, findViewById(R.id.container));
        vh.addToParent();
        vh.subscribeActivityLifeCycle();
    }
}
