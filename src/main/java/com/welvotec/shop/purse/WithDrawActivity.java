/*
 * Opens the withdrawal form and hands the balance it was started with to VHWithDraw. The balance
 * travels as a String extra under BALANCE.
 */
package com.welvotec.shop.purse;

import android.app.Activity;
import android.content.Intent;

import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.shop.R;
import com.welvotec.shop.common.AbsCommonActivity;
import com.welvotec.shop.purse.vh.VHWithDraw;

/**
 * The withdrawal form, hosting VHWithDraw with the balance it was opened with.
 */
public class WithDrawActivity extends AbsCommonActivity {

    private static final String BALANCE = "balance";

    /**
     * Starts from the top activity of the stack; the balance may be null and is passed through
     * unchanged.
     */
    public static void forwart(String balance) {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(activity, WithDrawActivity.class);
        intent.putExtra(BALANCE, balance);
        activity.startActivity(intent);
    }

    @Override
    protected void main() {
        super.main();
        setTitle("提现");
        // Reads the balance back under the same key that forwart used to store it.
        VHWithDraw vh = new VHWithDraw(mContext, findViewById(R.id.container), getIntent().getStringExtra(BALANCE));
        vh.addToParent();
        vh.subscribeActivityLifeCycle();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_common;
    }
}
