/*
 * Lets the signed-in user change a password by entering the old and new values plus an SMS-style
 * verification code. The code is requested for the account's stored mobile number. Setup happens
 * in main(): it binds the inputs, wires the two show/hide eye toggles and creates a
 * GetCodePresenter whose callback drives the code button's countdown label. doSubmit() checks the
 * three fields in order and sends them through AccountApiRequest.updatePaypwd, closing the screen
 * on success. onStop() cancels the tagged request and releases the presenter, so the countdown
 * does not keep touching views after the screen leaves the foreground.
 */
package com.welvotec.shop.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.welvotec.lib.api.AccountApiRequest;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.http.AppConfig;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.http.bean.UserBean;
import com.welvotec.shop.R;
import com.welvotec.shop.account.presenter.GetCodePresenter;

/**
 * 修改密码
 */
public class UpdateSafeActivity extends AbsActivity {
    /**
     * Launches this screen from whatever activity ActivityStackManager reports as the top of its
     * stack, so callers need no Context of their own.
     */
    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        activity.startActivity(new Intent(activity, UpdateSafeActivity.class));
    }

    private AppCompatEditText mOld;
    private AppCompatEditText mNew;
    private AppCompatEditText mVerify;
    private ImageView mOldEye;
    private ImageView mNewEye;
    private TextView mBtnCode;
    private GetCodePresenter mGetCodePresenter;
    /**
     * Tracks whether the old-password field currently shows plain text; each eye click flips it
     * and swaps the transformation and tint together.
     */
    private boolean isOldVisible =false;
    private boolean isNewVisible =false;

    @Override
    protected int getLayoutId() {
        return R.layout.act_update_safe;
    }

    @Override
    protected void main() {
        setTitle(ResUtil.getString(R.string.setting_17));
        mOld = findViewById(R.id.input_old);
        mNew = findViewById(R.id.input_new);
        mVerify = findViewById(R.id.input_verify);
        mOldEye = findViewById(R.id.iv_old_eye);
        mNewEye = findViewById(R.id.iv_new_eye);
        mBtnCode = findViewById(R.id.tv_code);
        // HideReturnsTransformationMethod reveals the typed characters and
        // PasswordTransformationMethod masks them; the eye is tinted with the theme color while
        // revealed and the assist color while masked.
        mOldEye.setOnClickListener(vv -> {
            if (!isOldVisible){
                isOldVisible =true;
                mOld.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mOldEye.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext,R.color.s_c_theme)));

            }else {
                isOldVisible =false;
                mOld.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mOldEye.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext,R.color.s_c_t_assist)));
            }

        });

        mNewEye.setOnClickListener(vv -> {
            if (!isNewVisible){
                isNewVisible =true;
                mNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mNewEye.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext,R.color.s_c_theme)));

            }else {
                isNewVisible =false;
                mNew.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mNewEye.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext,R.color.s_c_t_assist)));
            }

        });
        findViewById(R.id.btn_submit).setOnClickListener(vv -> doSubmit());
        mBtnCode.setOnClickListener(vv -> getCode());
        // The callback only changes the code button. A positive second count disables it and shows
        // the formatted countdown, for example 30 gives the setting_29 text with 30. Zero or less
        // re-enables it, and countdownFinish restores the theme color and the original label.
        mGetCodePresenter = new GetCodePresenter(mContext, mBtnCode, 4, new GetCodePresenter.GetCodeCallback() {
            @Override
            public void notify(int second) {
                if (second > 0) {
                    mBtnCode.setEnabled(false);
                    mBtnCode.setTextColor(ResUtil.getColor(R.color.s_c_t_assist));
                    mBtnCode.setText(String.format(ResUtil.getString(R.string.setting_29), second));
                } else {
                    mBtnCode.setEnabled(true);
                }
            }

            @Override
            public void success() {
            }

            @Override
            public void countdownFinish() {
                mBtnCode.setEnabled(true);
                mBtnCode.setTextColor(ResUtil.getColor(R.color.s_c_theme));
                mBtnCode.setText(ResUtil.getString(R.string.account_login_6));
            }
        });
    }

    /**
     * Does nothing when no user is stored in AppConfig, so the button gives no feedback for a
     * signed-out session; otherwise the code goes to the account's saved mobile rather than a
     * typed number.
     */
    private void getCode() {
        UserBean bean = AppConfig.getInstance().getUserBean();
        if (bean != null) {
            mGetCodePresenter.getCode(bean.getMobile());
        }
    }

    /**
     * Inputs are trimmed first, so a field of only spaces counts as empty; the first empty field
     * in the order old, new, code shows its own toast and stops the submit.
     */
    private void doSubmit() {
        String old = mOld.getText().toString().trim();
        if (TextUtils.isEmpty(old)){
            ToastUtil.show(ResUtil.getString(R.string.setting_13));
            return;
        }
        String newP = mNew.getText().toString().trim();
        if (TextUtils.isEmpty(newP)){
            ToastUtil.show(ResUtil.getString(R.string.setting_14));
            return;
        }
        String verify = mVerify.getText().toString().trim();
        if (TextUtils.isEmpty(verify)) {
            ToastUtil.show(ResUtil.getString(R.string.setting_20));
            return;
        }

        // Only onSuccess is overridden, so a failed request gets whatever default handling
        // HttpCallback provides and the screen stays open.
        AccountApiRequest.updatePaypwd(old, newP, verify, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                ToastUtil.show("修改成功");
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        // The cancel and release run before super.onStop() so pending network and countdown work
        // is stopped while the views still exist.
        AccountApiRequest.cancel("updatePassword");
        if (mGetCodePresenter != null){
            mGetCodePresenter.release();
        }

        super.onStop();
    }
}
