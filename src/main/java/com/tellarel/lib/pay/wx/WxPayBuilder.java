/*
 * Fetches WeChat Pay prepay parameters from the server for one id and opens the WeChat payment
 * with them. pay() asks ShopApiRequest.pay with pay type 1 and builds a PayReq from the JSON
 * answer. It registers the answer's app id on the shared IWXAPI and subscribes this builder to
 * EventBus before sending. onPayResp then turns the pay-type BaseResp into one onSuccess(orderId)
 * or onFailed() on the callback and unsubscribes. Failures before sending end in onFailed() or a
 * toast.
 */
package com.tellarel.lib.pay.wx;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tellarel.lib.pay.PayCallback;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.welvotec.lib.api.ShopApiRequest;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.http.HttpCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Gets the WeChat prepay parameters from the server (shop/pay, payType 1), sends the PayReq and
 * maps the BaseResp that WXPayEntryActivity posts on EventBus to the callback.
 */
public class WxPayBuilder {
    /**
     * The id the server is asked to pay for; pay() does nothing when it is null or empty.
     */
    private String mId;
    /**
     * Set from the server's answer and passed to onSuccess, so it is only meaningful after a
     * successful prepay answer.
     */
    private String mOrderId;
    private PayCallback mPayCallback;

    public WxPayBuilder(Activity activity, String id) {
        mId = id;
    }

    public WxPayBuilder setPayCallback(PayCallback callback) {
        mPayCallback = callback;
        return this;
    }

    /**
     * An empty id returns silently, without calling the callback.
     */
    public void pay() {
        if (TextUtils.isEmpty(mId))
            return;
        ShopApiRequest.pay(mId, 1, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String msg, String data) {
                // A status other than 200 or an empty body only shows the server message; the
                // callback is not told.
                if (statusCode == 200 && !TextUtils.isEmpty(data)) {
                    JSONObject json = JSON.parseObject(data);
                    mOrderId = json.getString("orderId");
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");
                    IWXAPI api = WxApiWrapper.getInstance().getWxApi();
                    // The app id arrives with each answer, so it is registered on every pay rather
                    // than once at start-up.
                    api.registerApp(req.appId);
                    // Subscribing before sendReq ensures the response cannot arrive unheard; the
                    // guard matters because EventBus throws when an object registers twice.
                    if (!EventBus.getDefault().isRegistered(WxPayBuilder.this))
                        EventBus.getDefault().register(WxPayBuilder.this);
                    // sendReq returns false when WeChat could not be opened, so no response will
                    // ever come: unsubscribe now and report failure.
                    if (!api.sendReq(req)) {
                        EventBus.getDefault().unregister(WxPayBuilder.this);
                        if (mPayCallback != null)
                            mPayCallback.onFailed();
                    }
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResp(BaseResp resp) {
        // Other WeChat responses are ignored and the builder stays subscribed, waiting for the pay
        // response.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX)
            return;
        // Unsubscribes even when there is no callback, so this builder receives at most one pay
        // response.
        EventBus.getDefault().unregister(this);
        if (mPayCallback == null)
            return;
        if (resp.errCode == BaseResp.ErrCode.ERR_OK)
            mPayCallback.onSuccess(mOrderId);
        else
            mPayCallback.onFailed();
        // Clearing the callback stops a later pay response from reporting a second result.
        mPayCallback = null;
    }
}
