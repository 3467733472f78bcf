/*
 * HTTP callback that builds its loading dialog from the given context and does nothing with
 * successful responses. It suits requests whose outcome needs no handling, or subclasses that
 * override onSuccess.
 */
package com.welvotec.shop.common;

import android.app.Dialog;
import android.content.Context;

import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.DialogUitl;

public class CommonHttpCallback extends HttpCallback {
    private Context mContext;
    private Dialog mLoadDialog;

    public CommonHttpCallback(Context context) {
        mContext = context;
    }

    @Override
    public Dialog createLoadingDialog() {
        return DialogUitl.loadingDialog(mContext);
    }

    @Override
    public void onSuccess(int code, String msg, String info) {

    }
}
