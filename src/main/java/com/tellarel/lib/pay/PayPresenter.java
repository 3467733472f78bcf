/*
 * Starts a payment for an Activity and polls the server for its result. pay maps the type string
 * to a numeric type (1 for WeChat, 2 for Alipay), checks that the matching wallet app is
 * installed, and hands the id and callback to that wallet's builder. checkPayResult separately
 * schedules one delayed server query of the order state, reusing a single lazily built Consumer
 * that reads the order id, type and HTTP callback from fields when it fires. The status query
 * sends the type stored by the last pay call, so pay should run before checkPayResult. release
 * clears the activity, callback and shop id.
 */
package com.tellarel.lib.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.tellarel.lib.pay.ali.AliPayBuilder;
import com.tellarel.lib.pay.wx.WxPayBuilder;
import com.welvotec.lib.api.ShopApiRequest;
import com.welvotec.lib.basic.AppUtils;
import com.welvotec.lib.basic.DelayTask;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.log.L;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class PayPresenter {
    private Activity mActivity;
    private String mShopId;
    private String mOrderId;
    /**
     * 1 for WeChat, 2 for Alipay, and 0 until a pay call matches a known type; the status query
     * sends this value.
     */
    private int mPayType;
    private PayCallback mPayCallback;
    private HttpCallback mCheckHttpCallback;

    private Observable<Long> mDelayObservable = DelayTask.createDelayObeservable(10);
    private Disposable mDisposable;
    private Consumer<Long> mDelayAction;

    public PayPresenter(Activity activity) {
        mActivity = new WeakReference<>(activity).get();
    }

    public void setPayCallback(PayCallback callback) {
        mPayCallback = callback;
    }

    public void pay(String payType, String id) {
        if (TextUtils.isEmpty(payType)) {
            ToastUtil.show(R.string.pay_tip_1);
            return;
        }
        mShopId = id;
        // An unknown type string starts nothing, yet mShopId is still overwritten and mPayType
        // keeps its previous value.
        switch (payType) {
            case Constants.PAY_TYPE_WX:
                mPayType = 1;
                wxPay(mShopId);
                break;
            case Constants.PAY_TYPE_ALI:
                mPayType = 2;
                aliPay(mShopId);
                break;
        }
    }

    private void aliPay(String id) {
        if (mActivity == null || TextUtils.isEmpty(id)) {
            L.e("支付订单号为空!");
            return;
        }
        if (!AppUtils.isAppExist(Constants.PACKAGE_NAME_ALI)) {
            ToastUtil.show(R.string.coin_ali_not_install);
            return;
        }
        AliPayBuilder aliPayBuilder = new AliPayBuilder(mActivity, id);
        aliPayBuilder.setPayCallback(mPayCallback);
        aliPayBuilder.pay();
    }

    private void wxPay(String id) {
        if (mActivity == null || TextUtils.isEmpty(id)) {
            L.e("支付订单号为空!");
            return;
        }
        if (!AppUtils.isAppExist(Constants.PACKAGE_NAME_WX)) {
            ToastUtil.show(R.string.coin_wx_not_install);
            return;
        }
        WxPayBuilder wxPayBuilder = new WxPayBuilder(mActivity, id);
        wxPayBuilder.setPayCallback(mPayCallback);
        wxPayBuilder.pay();
    }

    /**
     * 检测支付结果
     */
    public void checkPayResult(String orderId, HttpCallback httpCallback) {
        mOrderId = orderId;
        mCheckHttpCallback = httpCallback;
        if (mDelayAction == null)
            delayAction();
        // Cancel any pending check before subscribing again, so a repeated call queries only the
        // latest order instead of firing two queries.
        if (mDisposable != null && !mDisposable.isDisposed())
            mDisposable.dispose();
        mDisposable = DelayTask.delaySubscribe(mDelayObservable, mDelayAction);
    }

    public void disposeDelay() {
        if (mDisposable != null && !mDisposable.isDisposed())
            mDisposable.dispose();
    }

    private void delayAction() {
        mDelayAction = new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // Fields are read when the delay fires, not when it is scheduled, so the latest
                // order id, type and callback are the ones used.
                if (!TextUtils.isEmpty(mOrderId))
                    ShopApiRequest.payState(mOrderId, mPayType, mCheckHttpCallback);
            }
        };
    }

    public void release() {
        mActivity = null;
        mPayCallback = null;
        mShopId = null;
    }
}
