/*
 * Receives WeChat pay results. The shared IWXAPI from WxApiWrapper parses the launching intent and
 * calls back onResp, which posts the raw BaseResp on the default EventBus and then closes the
 * activity. Code that starts a payment learns the outcome by subscribing to BaseResp events.
 */
package com.welvotec.shop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tellarel.lib.pay.wx.WxApiWrapper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.welvotec.lib.log.L;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WxApiWrapper.getInstance().getWxApi();
        L.e("PayDev", "WXPayEntryActivity >> " + api );
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        L.e("PayDev", "onNewIntent >> ");
        // setIntent keeps getIntent current when an existing instance receives a new result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        L.e("PayDev", "onReq >> ");
    }

    @Override
    public void onResp(BaseResp resp) {
        L.e("PayDev", "onResp >> " + resp.errStr );

        EventBus.getDefault().post(resp);

        // Finishing right after the post leaves no screen of this activity behind.
        finish();
    }
}
