package com.tellarel.lib.webview.base;

/**
 * Receives what a JS handler called by DWebView.callHandler returned.
 */
public interface OnReturnValue<T> {
    void onValue(T retValue);
}
