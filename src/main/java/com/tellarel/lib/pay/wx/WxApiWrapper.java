package com.tellarel.lib.pay.wx;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvotec.lib.base.BaseApp;

/**
 * Holds the one WeChat API instance. The app id comes with each prepay answer and is registered
 * by WxPayBuilder before the request is sent.
 */
public class WxApiWrapper {
    private static final WxApiWrapper INSTANCE = new WxApiWrapper();
    private IWXAPI mWxApi;

    public static WxApiWrapper getInstance() {
        return INSTANCE;
    }

    public synchronized IWXAPI getWxApi() {
        if (mWxApi == null) {
            mWxApi = WXAPIFactory.createWXAPI(BaseApp.sInstance, null);
        }
        return mWxApi;
    }
}
