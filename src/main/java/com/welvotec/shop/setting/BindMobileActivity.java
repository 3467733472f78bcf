/*
 * Runs a two-step mobile number change. In step one the field shows the current number masked, the
 * code button sends a code to the stored unmasked number, and submit checks that code plus a safe
 * code with checkPhone. On success nextStep clears the fields, unlocks the number field, resets
 * the code presenter with a new type and hides the safe-code rows, so the same button then sends a
 * code to the typed number and submit calls updatePhone. isStepOne is the only switch between the
 * two modes.
 */
package com.welvotec.shop.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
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
 * 修改、更换手机号
 */
public class BindMobileActivity extends AbsActivity {


    private AppCompatEditText mInputMobile;//手机号
    private AppCompatEditText mInputVerify;//验证码
    private TextView mBtnCode;//获取验证码按钮
    private TextView mBtnSubmit;//提交按钮
    private GetCodePresenter mGetCodePresenter;//获取验证码控制器


    private ImageView mIvSafeEye;//安全验证码可见
    private AppCompatEditText mInputSafeCode;//安全验证码


    /**
     * Full number from the cached user, kept because the visible field only ever holds the masked
     * form.
     */
    private String mOrgPhone;//原始手机号码


    /**
     * 开启修改绑定手机号页面
     */
    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        activity.startActivity(new Intent(activity, BindMobileActivity.class));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_bind_mobile;
    }

    @Override
    protected void main() {
        setTitle(ResUtil.getString(R.string.setting_18));
        mInputMobile = findViewById(R.id.input_phone);
        mInputVerify = findViewById(R.id.input_verify);
        mInputSafeCode = findViewById(R.id.input_safe_code);
        mIvSafeEye = findViewById(R.id.iv_safe_code_eye);
        mBtnCode = findViewById(R.id.tv_code);
        mBtnSubmit = findViewById(R.id.btn_submit);
        mBtnCode.setOnClickListener(v -> getCode());
        mBtnSubmit.setOnClickListener(v -> doSubmit());

        /* 安全验证码可见与隐藏 */
        findViewById(R.id.iv_safe_code_eye).setOnClickListener(v -> {
            // isSafeCodeVisible tracks the safe-code field. The theme tint marks plain
            // text and the assist tint marks masked text.
            if (!isSafeCodeVisible) {
                isSafeCodeVisible = true;
                mInputSafeCode.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mIvSafeEye.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.s_c_theme)));
            } else {
                isSafeCodeVisible = false;
                mInputSafeCode.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mIvSafeEye.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(mContext, R.color.s_c_t_assist)));
            }
        });

        // The presenter drives the button's countdown through this callback; 5 is the type used in
        // step one, replaced by 6 in nextStep.
        mGetCodePresenter = new GetCodePresenter(mContext, mBtnCode, 5, new GetCodePresenter.GetCodeCallback() {
            @Override
            public void success() {

            }

            @Override
            public void notify(int second) {
                // While seconds remain, the button stays disabled in the assist color with the
                // remaining count formatted into its text; zero only re-enables it and leaves the
                // text and color to countdownFinish.
                if (second > 0) {
                    //倒计时通知
                    mBtnCode.setEnabled(false);
                    mBtnCode.setTextColor(ResUtil.getColor(R.color.s_c_t_assist));
                    mBtnCode.setText(String.format(ResUtil.getString(R.string.setting_29), second));

                } else {
                    mBtnCode.setEnabled(true);
                }
            }

            @Override
            public void countdownFinish() {
                //倒计时完毕
                mBtnCode.setEnabled(true);
                mBtnCode.setTextColor(ResUtil.getColor(R.color.s_c_theme));
                mBtnCode.setText(ResUtil.getString(R.string.account_login_6));
            }
        });

        UserBean bean = AppConfig.getInstance().getUserBean();
        if (bean != null) {
            mOrgPhone = bean.getMobile();
            // Keeps characters 0 to 2 and 7 to 10 and hides the middle, so 13812345678 appears as
            // 138****5678; the stored number needs at least 11 characters.
            String phone = bean.getMobile().substring(0, 3) + "****" + bean.getMobile().substring(7, 11);
            mInputMobile.setText(phone);
        }
    }


    /**
     * 获取验证码
     */
    private void getCode() {
        // Empty input sends no request and shows no message. Step one sends the unmasked number.
        String mobile = isStepOne ? mOrgPhone : mInputMobile.getText().toString().trim();
        if (!TextUtils.isEmpty(mobile)) {
            mGetCodePresenter.getCode(mobile);
        }
    }


    /**
     * 验证或者更改
     */
    private void doSubmit() {
        // In step one this reads the masked text, which only has to be non-empty; the request
        // itself uses mOrgPhone.
        final String mobile = mInputMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(ResUtil.getString(R.string.setting_21));
            return;
        }

        final String verify = mInputVerify.getText().toString().trim();
        if (TextUtils.isEmpty(verify)) {
            ToastUtil.show(ResUtil.getString(R.string.setting_20));
            return;
        }

        if (isStepOne) {
            String safeCode = mInputSafeCode.getText().toString().trim();
            if (TextUtils.isEmpty(safeCode)) {
                ToastUtil.show(ResUtil.getString(R.string.setting_31));
                return;
            }


            // Only a successful reply advances to step two; the verification code entered here is
            // the one sent to the old number.
            AccountApiRequest.checkPhone(mOrgPhone, verify, safeCode, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String info) {
                    nextStep();
                }
            });


        } else {
            AccountApiRequest.updatePhone(mobile, verify, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String info) {
                    // Writes the new number into the cached user object so screens that reread it
                    // on resume, such as the settings page, show it; then this screen closes.
                    ToastUtil.show("修改成功");
                    UserBean bean = AppConfig.getInstance().getUserBean();
                    if (bean != null) {
                        bean.setMobile(mobile);
                    }
                    finish();

                }

            });

        }
    }


    /**
     * 更改手机号下一步
     */
    private boolean isStepOne = true;
    private boolean isSafeCodeVisible = false;

    private void nextStep() {
        isStepOne = false;
        mInputMobile.setText("");
        mInputMobile.setEnabled(true);
        mInputVerify.setText("");
        // The presenter is reset and retyped here because step two reuses the same button and
        // presenter for the new number.
        mGetCodePresenter.reset();
        mGetCodePresenter.setType(6);
        mBtnSubmit.setText(ResUtil.getString(R.string.setting_15));
        // Hiding both safe-code rows matches doSubmit, which skips the safe-code check once
        // isStepOne is false.
        findViewById(R.id.v_safe_line).setVisibility(View.GONE);
        findViewById(R.id.c_safe_line).setVisibility(View.GONE);
    }


}
