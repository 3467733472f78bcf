/*
 * Login screen with two modes, SMS code or password, that share one phone field and one login
 * button. init wires the views, starts in SMS mode and builds a GetCodePresenter of type 2, whose
 * callback redraws the get-code button each second. doLogin checks the phone, then isLoginBySMS
 * picks smsLogin or login. Both send their response data to onLoginSuccess, which stores the
 * session and leaves the screen. onStop releases the presenter so its countdown stops.
 */
package com.welvotec.shop.account.vh;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.welvotec.lib.api.AccountApiRequest;
import com.welvotec.lib.base.AbsViewHolder;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.http.AppConfig;
import com.welvotec.shop.R;
import com.welvotec.shop.account.RegisterActivity;
import com.welvotec.shop.account.bean.LoginBean;
import com.welvotec.shop.account.presenter.GetCodePresenter;
import com.welvotec.shop.common.Clickable;
import com.welvotec.shop.common.CommonHttpCallback;
import com.welvotec.shop.common.EnterPresenter;

public class VHLogin extends AbsViewHolder {

    private TextView mTabVerify;
    private TextView mTabAccount;
    private AppCompatEditText mViewPhone;
    private AppCompatEditText mViewCode;
    private AppCompatEditText mViewPwd;
    private TextView mViewGetCode;
    private TextView mBtnLogin;
    private TextView mBtnGoRegister;
    private ViewGroup mBtnWxLogin;
    /**
     * Picks the request in doLogin and is set only by the two tab methods.
     */
    private boolean isLoginBySMS = true;

    private GetCodePresenter mGetCodePresenter;


    public VHLogin(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_login;
    }

    @Override
    public void init() {
        mTabVerify = findViewById(R.id.tab_verify);
        mTabAccount = findViewById(R.id.tab_account);
        mViewPhone = findViewById(R.id.edit_phone);
        mViewCode = findViewById(R.id.edit_code);
        mViewPwd = findViewById(R.id.edit_pwd);
        mViewGetCode = findViewById(R.id.btn_get_code);
        mBtnLogin = findViewById(R.id.btn_login);
        mBtnWxLogin = findViewById(R.id.btn_wx_login);
        mTabVerify.setOnClickListener(v -> notifyToVerify());
        mTabAccount.setOnClickListener(v -> notifyToAccount());
        mViewGetCode.setOnClickListener(this::getCode);
        mBtnLogin.setOnClickListener(v -> doLogin());
        mBtnWxLogin.setOnClickListener(v -> doWxLogin());
        // Puts the screen in SMS mode before any tab is tapped.
        notifyToVerify();
        spannelGoRegister();

        // Type 2 is passed to getLoginCode with every code request from this screen.
        mGetCodePresenter = new GetCodePresenter(mContext, mViewGetCode, 2, new GetCodePresenter.GetCodeCallback() {
            @Override
            public void notify(int count) {
                // The first tick passes 59, which fills the account_login_12 format. The button
                // stays disabled so no second request starts during the countdown.
                if (count > 0) {
                    mViewGetCode.setEnabled(false);
                    mViewGetCode.setText(String.format(
                            ResUtil.getString(R.string.account_login_12), count
                    ));
                } else {
                    mViewGetCode.setEnabled(true);
                }
            }

            @Override
            public void success() {
            }

            @Override
            public void countdownFinish() {
                // The text is reset here too, since the ticks replaced it with the countdown.
                mViewGetCode.setEnabled(true);
                mViewGetCode.setText(ResUtil.getString(R.string.account_login_6));
            }
        });
    }

    private void notifyToVerify() {
        isLoginBySMS = true;
        // Only one of the code and password rows is visible, matching the flag that doLogin reads.
        findViewById(R.id.container_code).setVisibility(View.VISIBLE);
        findViewById(R.id.container_pwd).setVisibility(View.GONE);
        mTabVerify.setTextColor(ResUtil.getColor(R.color.s_c_t_primary));
        mTabAccount.setTextColor(ResUtil.getColor(R.color.s_c_t_assist));

    }

    private void notifyToAccount() {
        isLoginBySMS = false;
        findViewById(R.id.container_code).setVisibility(View.GONE);
        findViewById(R.id.container_pwd).setVisibility(View.VISIBLE);
        mTabVerify.setTextColor(ResUtil.getColor(R.color.s_c_t_assist));
        mTabAccount.setTextColor(ResUtil.getColor(R.color.s_c_t_primary));
    }

    /**
     * Only an empty trimmed phone is rejected, and no other format check is made here.
     */
    public void getCode(View sender) {
        String phone = mViewPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            mViewPhone.requestFocus();
            ToastUtil.show(R.string.account_login_11);
            return;
        }
        mGetCodePresenter.getCode(phone);
    }

    private void doLogin() {
        String phone = mViewPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            mViewPhone.requestFocus();
            ToastUtil.show(R.string.account_login_11);
            return;
        }
        // The phone check above covers both modes, so each branch validates only its own second
        // field.
        if (isLoginBySMS) {
            doLoginBySMS(phone);
        } else {
            doLoginByPWD(phone);
        }
    }

    //微信登录
    private void doWxLogin() {
        ToastUtil.show(">>> 微信登录");
    }

    //手机验证码登录
    private void doLoginBySMS(String phone) {
        String code = mViewCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            mViewCode.requestFocus();
            ToastUtil.show(R.string.account_login_13);
            return;
        }
        AccountApiRequest.smsLogin(phone, code, new CommonHttpCallback(mContext) {
            @Override
            public void onSuccess(int code, String msg, String data) {
                onLoginSuccess(data);
            }
        });
    }

    //账号登录
    private void doLoginByPWD(String phone) {
        String pwd = mViewPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            mViewPwd.requestFocus();
            ToastUtil.show(R.string.account_login_14);
            return;
        }
        AccountApiRequest.login(phone, pwd, new CommonHttpCallback(mContext) {
            @Override
            public void onSuccess(int code, String msg, String data) {
                onLoginSuccess(data);
            }
        });
    }

    //登录成功
    private void onLoginSuccess(String data) {
        // An empty response leaves the user on the login screen with no message.
        if (!TextUtils.isEmpty(data)) {
            LoginBean bean = JSON.parseObject(data, LoginBean.class);
            // Saves uid and token first, then passes the status to EnterPresenter, then closes
            // this screen, so the session is in place before doEnter runs.
            AppConfig.getInstance().setLoginInfo(bean.getUid(), bean.getToken(), true);
            EnterPresenter.doEnter(bean.getStatus());
            ActivityStackManager.getInstance().popActivity();//关闭当前登录界面
        }
    }

    //设置去注册文字片段为可点击，点击快速前往注册页面
    private void spannelGoRegister() {
        mBtnGoRegister = findViewById(R.id.btn_go_register);
        String tips = mBtnGoRegister.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(tips);
        // Characters 7 to 10 of the layout text, four in all, become the link. The text must be at
        // least 11 characters long or setSpan throws IndexOutOfBoundsException.
        int start = 7;
        int end = start + 4;
        //设置文字的前景色
        builder.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.s_c_theme)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new Clickable() {
            @Override
            public void onClick(View widget) {
                RegisterActivity.forwart();
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        mBtnGoRegister.setText(builder);
        // Without LinkMovementMethod, the clickable span would not receive taps.
        mBtnGoRegister.setMovementMethod(LinkMovementMethod.getInstance());
        //高亮点击颜色
        mBtnGoRegister.setHighlightColor(
                //设置背景颜色透明
                ContextCompat.getColor(mContext, android.R.color.transparent)
        );
    }

    @Override
    public void onStop() {
        // release removes pending ticks, so no tick touches this view after it stops.
        if (mGetCodePresenter != null) {
            mGetCodePresenter.release();
        }
        super.onStop();
    }
}
