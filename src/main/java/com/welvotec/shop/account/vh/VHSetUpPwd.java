/*
 * First step of setting credentials: the user types a password twice, and once the match and rule
 * checks pass, the view detaches itself and hands the password to the presenter's goSafe.
 */
package com.welvotec.shop.account.vh;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;

import com.welvotec.lib.base.AbsViewHolder;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.shop.R;
import com.welvotec.shop.account.interfaces.ISetUpPresenter;
import com.welvotec.shop.account.utils.PwdCheckUtil;

public class VHSetUpPwd extends AbsViewHolder {

    private AppCompatEditText mInputPwd;
    private AppCompatEditText mInputPwdConfirm;
    /**
     * Optional. When it is unset, the view still removes itself but nothing follows.
     */
    private ISetUpPresenter mPresenter;

    public VHSetUpPwd(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public void setPresenter(ISetUpPresenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_setup_pwd;
    }

    @Override
    public void init() {
        mInputPwd = findViewById(R.id.input_pwd_1);
        mInputPwdConfirm = findViewById(R.id.input_pwd_2);
        findViewById(R.id.btn_next_step).setOnClickListener(v -> {
            final String pwd1 = mInputPwd.getText().toString().trim();
            final String pwd2 = mInputPwdConfirm.getText().toString().trim();
            // Both entries are trimmed, so surrounding spaces do not count. An empty field and a
            // mismatch share one message.
            if (TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2) || !pwd1.equals(pwd2)) {
                ToastUtil.show("请确认输入的密码一致");
                return;
            }
            if (!PwdCheckUtil.isLegal(pwd1)) {
                ToastUtil.show("请检查密码规则");
            } else {
                // The view is detached before goSafe runs.
                removeFromParent();
                if (mPresenter != null) {
                    mPresenter.goSafe(pwd1);
                }
            }
        });
    }
}
