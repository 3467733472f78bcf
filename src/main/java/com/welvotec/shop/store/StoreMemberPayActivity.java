/*
 * Sells a membership for the current shop: the user picks the "wx" or "ali" channel, ticks an
 * agreement, then pays. On its first resume the screen makes sure shop info is cached in
 * AppConfig, fetching it with ShopApiRequest.info when empty. getPayInfo then reads the shop id
 * from that cache and loads the price and the enabled channels. doSubmit checks its inputs and
 * starts a PayPresenter payment. A success callback polls checkPayResult until it sees code 200,
 * and updateShopInfo then refreshes the cached shop and calls EnterPresenter.doEnter with the
 * returned status. One loading dialog spans the whole chain, and cancelling it aborts the pending
 * requests.
 */
package com.welvotec.shop.store;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tellarel.lib.pay.PayCallback;
import com.tellarel.lib.pay.PayPresenter;
import com.tellarel.lib.webview.WebViewActivity;
import com.lzy.okgo.model.Response;
import com.welvotec.lib.api.ShopApiRequest;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.http.AppConfig;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.http.bean.Data;
import com.welvotec.lib.view.DialogUitl;
import com.welvotec.shop.R;
import com.welvotec.shop.common.CommonHttpCallback;
import com.welvotec.shop.common.EnterPresenter;
import com.welvotec.shop.store.bean.MemberPayBean;
import com.welvotec.shop.store.bean.ShopBean;

public class StoreMemberPayActivity extends AbsActivity {

    private TextView mTvTitle, mTvPrice;
    private ImageView mIvWxChoose, mIvAliChoose, mCheckIcon;
    private View mContainerWx, mContainerAli;
    private boolean isChecked;
    private TextView mCheckBox;

    /**
     * Holds "wx" or "ali" once exchangePayUI has run; while it is null, doSubmit refuses to pay.
     */
    private String PAY_MOTHED = null;
    /**
     * Makes onResume load data only once per instance, so coming back to this screen does not
     * reload it.
     */
    private boolean isFirstLoad = true;
    /**
     * Kept so the polling callback can resend the check for the same order.
     */
    private String mOrderId;

    private Dialog mLoadDialog;
    private PayPresenter mPayPresenter;

    /**
     * Set by getPayInfo from the cached shop and passed to pay.
     */
    private String mShopId;

    /**
     * Starts from whatever ActivityStackManager reports as the top activity, so callers pass no
     * Context.
     */
    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        activity.startActivity(new Intent(activity, StoreMemberPayActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_member_pay;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("开通会员服务");
        mTvTitle = findViewById(R.id.tv_title);
        mTvPrice = findViewById(R.id.tv_price);
        mContainerWx = findViewById(R.id.container_wx);
        mContainerAli = findViewById(R.id.container_ali);
        mIvWxChoose = findViewById(R.id.iv_wx_choose);
        mIvAliChoose = findViewById(R.id.iv_ali_choose);
        mCheckIcon = findViewById(R.id.rb_agree);
        mCheckBox = findViewById(R.id.rb_agree_content);
        findViewById(R.id.btn_back).setVisibility(View.GONE);
        findViewById(R.id.btn_pay).setOnClickListener(view -> {
            doSubmit();
        });
        // Toggles the agreement flag and its icon; doSubmit rejects any payment until the flag is
        // true.
        findViewById(R.id.container_agree).setOnClickListener(v -> {
            isChecked = !isChecked;
            mCheckIcon.setImageResource(
                    isChecked ? R.mipmap.ic_cb_select : R.mipmap.ic_cb_unselect);
        });

        findViewById(R.id.rb_agree_content).setOnClickListener(v -> {
            WebViewActivity.forward(this,"http://agent-web.example/apppages/#/explain/3");
        });

        mContainerWx.setOnClickListener(v -> {
            exchangePayUI("wx");
        });
        mContainerAli.setOnClickListener(v -> {
            exchangePayUI("ali");
        });

        // 加载框
        mLoadDialog = DialogUitl.loadingDialog(this,
                (dialog -> {
                    // Runs when the loading dialog is cancelled. It drops in-flight requests
                    // tagged "pay", "payState" and "info" and asks the presenter to dispose, which
                    // also stops the result polling below.
                    ShopApiRequest.cancel("pay");
                    ShopApiRequest.cancel("payState");
                    ShopApiRequest.cancel("info");
                    if (mPayPresenter != null) {
                        mPayPresenter.disposeDelay();
                    }
                }));

    }

    /**
     * Marks one channel icon as selected and records its key. Any other string leaves both the
     * icons and PAY_MOTHED unchanged.
     */
    private void exchangePayUI(String source) {
        if (source.equals("wx")) {
            mIvWxChoose.setImageResource(R.mipmap.ic_dync_9);
            mIvAliChoose.setImageResource(R.mipmap.ic_select_unormal);
            PAY_MOTHED = "wx";
        } else if (source.equals("ali")) {
            mIvWxChoose.setImageResource(R.mipmap.ic_select_unormal);
            mIvAliChoose.setImageResource(R.mipmap.ic_dync_9);
            PAY_MOTHED = "ali";
        }
    }

    /**
     * Checks run in order: channel first, then agreement. The dialog is shown only after both
     * pass, so a rejected tap leaves no spinner.
     */
    private void doSubmit() {

        if (TextUtils.isEmpty(PAY_MOTHED)) {
            ToastUtil.show("请选择支付方式");
            return;
        }

        if (!isChecked) {
            ToastUtil.show(R.string.account_login_15);
            return;
        }

        mLoadDialog.show();

        // A fresh presenter and callback are built on every submit. The cancel handler above
        // always acts on the latest one.
        mPayPresenter = new PayPresenter(this);
        mPayPresenter.setPayCallback(new PayCallback() {
            @Override
            public void onSuccess(String orderId) {
                // 支付成功后检验支付结果
                mOrderId = orderId;
                // The order id from the payment step starts the server-side confirmation loop.
                mPayPresenter.checkPayResult(orderId, mCheckPayResultCallback);
            }

            @Override
            public void onFailed() {
                // A failure only closes the dialog. The channel and agreement choices stay set, so
                // the user can tap pay again.
                mLoadDialog.cancel();
            }
        });
        mPayPresenter.pay(PAY_MOTHED,mShopId);
    }

    /**
     * Only the Response overload does work. A body with code 200 moves on to updateShopInfo, and
     * any other code immediately issues another check with this same callback. For example, a
     * pending payment that keeps returning 0 loops until it reaches 200 or the dialog is
     * cancelled.
     */
    private HttpCallback mCheckPayResultCallback = new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, String info) {
        }

        @Override
        public void onSuccess(Response<Data> response) {
            Data data = response.body();
            if (data != null && data != null) {
                if (data.getCode() == 200) {
                    updateShopInfo();
                } else {
                    //非200轮询
                    mPayPresenter.checkPayResult(mOrderId, mCheckPayResultCallback);
                }
            }
        }
    };

    /**
     * Refreshes the shop after payment and leaves the screen. It closes the dialog, stores the new
     * info, and lets EnterPresenter.doEnter act on the "status" field.
     */
    private void updateShopInfo() {
        ShopApiRequest.info(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                if (mLoadDialog != null) {
                    mLoadDialog.cancel();
                }
                JSONObject jsonObject = JSON.parseObject(info);
                if (jsonObject != null) {
                    // The "status" field is read as a string, parsed into an Integer and unboxed
                    // to an int.
                    int status = JSON.parseObject(jsonObject.getString("status"), Integer.class);
                    // 更新本地店铺信息
                    AppConfig.getInstance().setShopInfo(jsonObject.getString("info"));
                    //处理跳转逻辑
                    EnterPresenter.doEnter(status);
                }
            }

            // Closes the dialog if the success path has not already done so, then pops this
            // activity off the stack.
            @Override
            public void onFinish() {
                super.onFinish();
                if (mLoadDialog != null) {
                    mLoadDialog.cancel();
                }
                ActivityStackManager.getInstance().popActivity();
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstLoad) {
            isFirstLoad = false;
            // With an empty cache, the shop info is fetched first and getPayInfo runs only in that
            // success callback. Otherwise getPayInfo runs directly.
            if (TextUtils.isEmpty(AppConfig.getInstance().getShopInfo())) {
                ShopApiRequest.info(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String info) {
                        JSONObject jsonObject = JSON.parseObject(info);
                        if (jsonObject != null) {
                            // 更新本地店铺信息
                            AppConfig.getInstance().setShopInfo(jsonObject.getString("info"));
                            // 获取支付信息
                            getPayInfo();
                        }
                    }
                });
            } else {
                // 获取支付信息
                getPayInfo();
            }
        }
    }

    private void getPayInfo() {
        // Needs cached shop JSON with a non-empty shop id. Without one, no request is sent,
        // mShopId stays null and the price fields remain untouched.
        if (!TextUtils.isEmpty(AppConfig.getInstance().getShopInfo())) {
            ShopBean shopBean = JSON.parseObject(AppConfig.getInstance().getShopInfo(), ShopBean.class);
            if (shopBean != null && !TextUtils.isEmpty(shopBean.getShopId())) {
                mShopId = shopBean.getShopId();
                ShopApiRequest.payInfo(shopBean.getShopId(), new CommonHttpCallback(this) {
                    @Override
                    public void onSuccess(int code, String msg, String info) {
                        if (!TextUtils.isEmpty(info)) {
                            MemberPayBean memberPayBean = JSON.parseObject(info, MemberPayBean.class);
                            mTvTitle.setText(memberPayBean.getName());
                            mTvPrice.setText(memberPayBean.getPrice());
                            // A flag value of 1 shows a channel; any other value hides it.
                            mContainerWx.setVisibility(memberPayBean.getWxPay() == 1 ? View.VISIBLE : View.GONE);
                            mContainerAli.setVisibility(memberPayBean.getAliPay() == 1 ? View.VISIBLE : View.GONE);
                            // Pre-selects "wx" when it is visible, otherwise "ali". If neither is
                            // visible, nothing is selected and doSubmit will ask the user to
                            // choose.
                            if (mContainerWx.isShown()) {
                                exchangePayUI("wx");
                            } else if (mContainerAli.isShown()) {
                                exchangePayUI("ali");
                            }
                        }
                    }
                });
            }
        }
    }
}
