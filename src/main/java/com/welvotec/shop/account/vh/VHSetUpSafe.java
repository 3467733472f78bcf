/*
 * Second step of setting credentials: it takes the password passed as the first payload item and
 * asks for a safety code twice. The code is checked with the same rule as the password, and the
 * password and code are sent to setPassword. A reported success opens the home screen and finishes
 * the current activity.
 */
package com.welvotec.shop.account.vh;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;

import com.welvotec.lib.api.AccountApiRequest;
import com.welvotec.lib.base.AbsViewHolder;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.shop.R;
import com.welvotec.shop.account.utils.PwdCheckUtil;
import com.welvotec.shop.home.HomeActivity;

public class VHSetUpSafe extends AbsViewHolder {

    private AppCompatEditText mInputSafe;
    private AppCompatEditText mInputSafeConfirm;
    /**
     * Password from payload[0]. It stays null when no payload is given, and is then sent as null.
     */
    private String mPwd;

    public VHSetUpSafe(Context context, ViewGroup parentView, Object... payload) {
        super(context, parentView, payload);
    }

    @Override
    protected void processArguments(Object... payload) {
        super.processArguments(payload);
        if (payload != null && payload.length > 0) {
            mPwd = (String) payload[0];
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_setup_safe;
    }

    @Override
    public void init() {
        mInputSafe = findViewById(R.id.input_safe_1);
        mInputSafeConfirm = findViewById(R.id.input_safe_2);
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            final String safe1 = mInputSafe.getText().toString().trim();
            final String safe2 = mInputSafeConfirm.getText().toString().trim();
            // Same rules as the password step: trimmed, non-empty and equal.
            if (TextUtils.isEmpty(safe1) || TextUtils.isEmpty(safe2) || !safe1.equals(safe2)) {
                ToastUtil.show("请确认输入的安全码一致");
                return;
            }
            if (!PwdCheckUtil.isLegal(safe1)) {
                ToastUtil.show("请检查密码规则");
            } else {
                // The password fills both of the first two arguments, and the safety code and its
                // confirmation fill the last two.
                AccountApiRequest.setPassword(mPwd, mPwd, safe1, safe2, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String info) {
                        // Runs on any onSuccess call, and the code argument is not examined here.
                        HomeActivity.forwart();
                        finishAcitivty();
                    }
                });
            }
        });
    }
}
