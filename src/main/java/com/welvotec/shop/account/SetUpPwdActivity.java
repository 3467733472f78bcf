/*
 * Two-step set-up screen. main puts VHSetUpPwd into the container and registers this activity as
 * its presenter. The step calls goSafe with the entered password, and goSafe adds VHSetUpSafe,
 * carrying that password, to the same container.
 */
package com.welvotec.shop.account;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.shop.R;
import com.welvotec.shop.account.interfaces.ISetUpPresenter;
import com.welvotec.shop.account.vh.VHSetUpPwd;
import com.welvotec.shop.account.vh.VHSetUpSafe;

/**
 * 设置密码 (status 4): the login password first, then the safe code.
 */
public class SetUpPwdActivity extends AbsActivity implements ISetUpPresenter {

    /**
     * Kept so goSafe can add the second step to the container found in main; goSafe must therefore
     * not run before main.
     */
    private ViewGroup mContainer;

    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        activity.startActivity(new Intent(activity, SetUpPwdActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_common;
    }

    @Override
    protected void main() {
        setTitle(ResUtil.getString(R.string.account_setup_1));
        mContainer = findViewById(R.id.container);
        VHSetUpPwd vh = new VHSetUpPwd(mContext, mContainer);
        vh.setPresenter(this);
        vh.addToParent();
    }

    @Override
    public void goSafe(String pwd) {
        // The password from the first step is handed to the safe-code step.
        new VHSetUpSafe(mContext, mContainer, pwd).addToParent();
    }
}
