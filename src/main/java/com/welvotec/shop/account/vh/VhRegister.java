/*
 * Registration screen with a phone field, an SMS code field and an agreement checkbox. init wires
 * the views, makes part of a text a tappable link back to login, and builds a GetCodePresenter of
 * type 1 whose callback draws the countdown on the get-code button. doRegister checks the phone,
 * then the code, then the agreement, and then calls register. A returned payload is handled like a
 * login: the session is stored and this screen closes.
 */
package com.welvotec.shop.account.vh;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.alibaba.fastjson.JSON;
import com.tellarel.lib.webview.WebViewActivity;
import com.welvotec.lib.api.AccountApiRequest;
import com.welvotec.lib.base.AbsViewHolder;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.http.AppConfig;
import com.welvotec.shop.R;
import com.welvotec.shop.account.LoginActivity;
import com.welvotec.shop.account.bean.LoginBean;
import com.welvotec.shop.account.presenter.GetCodePresenter;
import com.welvotec.shop.common.Clickable;
import com.welvotec.shop.common.CommonHttpCallback;
import com.welvotec.shop.common.EnterPresenter;

public class VhRegister extends AbsViewHolder {

    private AppCompatEditText mViewPhone;
    private AppCompatEditText mViewCode;
    private TextView mViewGetCode;
    private TextView mBtnRegister;
    private TextView mBtnGoLogin;
    private LinearLayout mCheckBox;
    private ImageView mCheckIcon;
    private TextView mCheckContent;
    private GetCodePresenter mGetCodePresenter;
    /**
     * Starts unticked, so registration is refused until the user taps the checkbox row.
     */
    private boolean isAgree = false;

    public VhRegister(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_register;
    }

    @Override
    public void init() {
        mViewPhone = findViewById(R.id.edit_phone);
        mViewCode = findViewById(R.id.edit_code);
        mViewGetCode = findViewById(R.id.btn_get_code);
        mBtnRegister = findViewById(R.id.btn_register);

        mCheckBox = findViewById(R.id.rb_agree);
        mCheckIcon = findViewById(R.id.rb_agree_icon);
        mCheckContent = findViewById(R.id.rb_agree_content);
        mViewGetCode.setOnClickListener(this::getCode);
        mBtnRegister.setOnClickListener(v -> doRegister());
        mCheckBox.setOnClickListener(v -> {
            // Each tap flips the flag and swaps the icon to match.
            isAgree = !isAgree;
            mCheckIcon.setImageResource(isAgree ? R.mipmap.ic_cb_select : R.mipmap.ic_cb_unselect);
        });
        // Tapping the agreement text opens it in a web view and does not change isAgree.
        mCheckContent.setOnClickListener(v -> WebViewActivity.forward(mContext,
                "http://agreement.example/apppages/#/explain/4"));
        spannelGoLogin();

        // Type 1 is sent with each code request from this screen, where the login screen uses 2.
        mGetCodePresenter = new GetCodePresenter(mContext, mViewGetCode, 1, new GetCodePresenter.GetCodeCallback() {
            @Override
            public void notify(int count) {
                // Each tick, for example count 59 on the first, is formatted through
                // account_login_12 while the button stays disabled.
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
                // The button text is restored because the ticks overwrote it.
                mViewGetCode.setEnabled(true);
                mViewGetCode.setText(ResUtil.getString(R.string.account_login_6));

            }
        });
    }

    /**
     * Rejects only an empty trimmed phone, and otherwise the presenter sends the request.
     */
    private void getCode(View sender) {
        String phone = mViewPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            mViewPhone.requestFocus();
            ToastUtil.show(R.string.account_login_11);
            return;
        }
        mGetCodePresenter.getCode(phone);
    }

    private void doRegister() {
        String phone = mViewPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            mViewPhone.requestFocus();
            ToastUtil.show(R.string.account_login_11);
            return;
        }
        String code = mViewCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            mViewCode.requestFocus();
            ToastUtil.show(R.string.account_login_13);
            return;
        }
        // Checked last, so the phone and code messages appear before the agreement message.
        if (!isAgree) {
            ToastUtil.show(R.string.account_login_15);
            return;
        }
        AccountApiRequest.register(phone, code, new CommonHttpCallback(mContext) {
            @Override
            public void onSuccess(int code, String msg, String data) {
                onLoginSuccess(data);
            }
        });
    }

    //登录成功
    private void onLoginSuccess(String data) {
        // With empty data nothing happens and the register screen stays.
        if (!TextUtils.isEmpty(data)) {
            LoginBean bean = JSON.parseObject(data, LoginBean.class);
            // The session is saved, then doEnter gets the status, then this screen closes.
            AppConfig.getInstance().setLoginInfo(bean.getUid(), bean.getToken(), true);
            EnterPresenter.doEnter(bean.getStatus());
            ActivityStackManager.getInstance().popActivity();//关闭当前注册界面
        }
    }

    //设置去登录文字片段为可点击，点击快速前往登录页面
    private void spannelGoLogin() {
        mBtnGoLogin = findViewById(R.id.btn_go_login);
        String tips = mBtnGoLogin.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(tips);
        // Characters 5 to 7 of the layout text, three in all, become the link. The text needs at
        // least 8 characters or setSpan throws IndexOutOfBoundsException.
        int start = 5;
        int end = start + 3;
        //设置文字的前景色
        builder.setSpan(new ForegroundColorSpan(ResUtil.getColor(R.color.s_c_theme)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new Clickable() {
            @Override
            public void onClick(View widget) {
                // Opens login, then ends the current activity through finishAcitivty.
                LoginActivity.forwart();
                finishAcitivty();
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mBtnGoLogin.setText(builder);
        // Needed so the clickable span receives taps.
        mBtnGoLogin.setMovementMethod(LinkMovementMethod.getInstance());
        //高亮点击颜色
        mBtnGoLogin.setHighlightColor(Color.TRANSPARENT);
    }

}
