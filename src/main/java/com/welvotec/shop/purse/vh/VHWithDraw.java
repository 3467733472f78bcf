/*
 * Withdrawal form screen that collects a payout account, a security password and an amount, and
 * submits them through FinanceApiRequest.withdraw. The current balance arrives as the first
 * constructor argument; it is shown in a formatted label and copied into the amount field by the
 * "whole amount" button. On success the hosting activity is finished, and the record button opens
 * the withdrawal history.
 */
package com.welvotec.shop.purse.vh;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvotec.lib.api.FinanceApiRequest;
import com.welvotec.lib.base.AbsViewHolder;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.input.ClearEditText;
import com.welvotec.lib.view.input.MaskNumberEditText;
import com.welvotec.shop.R;
import com.welvotec.shop.purse.WithDrawRecordsActivity;

public class VHWithDraw extends AbsViewHolder {

    private ClearEditText mInputAliAccount;
    private ClearEditText mInputSafe;
    private MaskNumberEditText mInputMoney;

    private TextView mViewMyBalance;
    /**
     * Balance text received from the caller, used both for display and as the "withdraw all"
     * amount.
     */
    private String mBalance;

    public VHWithDraw(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    @Override
    protected void processArguments(Object... args) {
        super.processArguments(args);
        // args[0] must be a String, or the cast throws; with no arguments mBalance stays null.
        if (args != null && args.length > 0) {
            mBalance = (String) args[0];
        }
    }

    @Override
    public void init() {
        mInputAliAccount = findViewById(R.id.input_ali_account);
        mInputSafe = findViewById(R.id.input_safe);
        mInputMoney = findViewById(R.id.input_money);
        mViewMyBalance = findViewById(R.id.tv_my_balance);

        mViewMyBalance.setText(String.format(ResUtil.getString(R.string.purse_8), mBalance));

        findViewById(R.id.btn_whole_money).setOnClickListener(v -> {
            mInputMoney.setText(mBalance);
        });
        findViewById(R.id.btn_submit).setOnClickListener(v -> doSubmit());

        // Opens the withdrawal history activity without closing this form.
        findViewById(R.id.btn_record).setOnClickListener(v -> WithDrawRecordsActivity.forwart());
    }

    /**
     * Validates the fields in order (account, password, amount), stops at the first empty one with
     * a prompt toast, and sends the request only when all three are filled.
     */
    private void doSubmit() {
        String aliAccount = mInputAliAccount.getText().toString().trim();
        if (TextUtils.isEmpty(aliAccount)) {
            ToastUtil.show("请输入支付宝账号");
            return;
        }
        String safeCode = mInputSafe.getText().toString().trim();
        if (TextUtils.isEmpty(safeCode)) {
            ToastUtil.show("请输入安全密码");
            return;
        }
        // getRealNumber is read instead of getText, so the amount is taken from the masked input's
        // underlying number rather than its displayed form.
        String money = mInputMoney.getRealNumber();
        if (TextUtils.isEmpty(money)) {
            ToastUtil.show("请输入提现金额");
            return;
        }

        // Only onSuccess is overridden, so on failure the form stays open with its input kept.
        FinanceApiRequest.withdraw(aliAccount, safeCode, money, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                ToastUtil.show("提现成功");
                finishAcitivty();
            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_with_draw;
    }

}
