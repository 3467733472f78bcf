/*
 * Runs one Alipay payment. pay asks the shop server to create an order of type 2, stores the
 * returned orderId and alipayOrder string, and invokeAliPay then runs the SDK's blocking payV2
 * call on a new thread. The result map is posted to PayHandler, which reports to the callback on
 * the looper of the thread that called setPayCallback. After handling a message it drops the
 * callback, so the callback is notified at most once. setPayCallback must be called before pay;
 * otherwise the result is only logged.
 */
package com.tellarel.lib.pay.ali;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.tellarel.lib.pay.PayCallback;
import com.welvotec.lib.api.ShopApiRequest;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.log.L;

import java.lang.ref.WeakReference;
import java.util.Map;

public class AliPayBuilder {
    private String mId;
    private String mOrderId;
    private String mPayInfo;
    private PayHandler mPayHandler;
    private Activity mActivity;


    public AliPayBuilder(Activity activity, String id) {
        mActivity = new WeakReference<>(activity).get();
        mId = id;
    }

    public AliPayBuilder setPayCallback(PayCallback callback) {
        mPayHandler = new PayHandler(callback);
        return this;
    }

    public void pay() {
        // An empty id sends no request, and the callback is never called.
        if (TextUtils.isEmpty(mId))
            return;
        ShopApiRequest.pay(mId, 2, new HttpCallback() {
            @Override
            public void onSuccess(int statusCode, String msg, String data) {
                // A non-200 status or empty data only shows the server message; the callback is
                // not invoked.
                if (statusCode == 200 && !TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    mOrderId = jsonObject.getString("orderId");
                    mPayInfo = jsonObject.getString("alipayOrder");
                    L.e("支付宝订单信息----->" + mPayInfo);
                    invokeAliPay();
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /**
     * 调用支付宝支付
     */
    private void invokeAliPay() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the wallet returns, which is why it runs off the calling
                // thread.
                PayTask aliPay = new PayTask(mActivity);
                Map<String, String> result = aliPay.payV2(mPayInfo, true);
                L.e("支付宝返回结果----->" + result);
                if (mPayHandler != null) {
                    Message msg = Message.obtain();
                    msg.obj = result;
                    mPayHandler.sendMessage(msg);
                }
            }
        }).start();
    }

    private class PayHandler extends Handler {
        private PayCallback mPayCallback;

        public PayHandler(PayCallback callback) {
            mPayCallback = new WeakReference<>(callback).get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (mPayCallback != null) {
                Map<String, String> map = (Map<String, String>) msg.obj;
                // Only a resultStatus of "9000" counts as success; every other status, including a
                // missing key, calls onFailed.
                if ("9000".equals(map.get("resultStatus")))
                    mPayCallback.onSuccess(mOrderId);
                else
                    mPayCallback.onFailed();
            }
            mPayCallback = null;
        }
    }
}
