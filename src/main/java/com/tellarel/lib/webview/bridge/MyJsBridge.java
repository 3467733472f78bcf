/*
 * Exposes two script-callable entry points that share one dispatcher. The synchronous one returns
 * the action's result. The asynchronous one passes the completion handler so the action can answer
 * later. Each call expects a JSON object with a "name" and an optional "value" object, and the
 * name is resolved through JSActionMap.
 */
package com.tellarel.lib.webview.bridge;

import android.webkit.JavascriptInterface;

import com.tellarel.lib.webview.base.CompletionHandler;
import com.tellarel.lib.webview.bridge.action.BaseWebAction;
import com.welvotec.lib.log.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS与Java的交互桥梁
 */

public class MyJsBridge {
    @JavascriptInterface
    public Object synCallNative(Object object) {
        return parseJson(object, null);
    }

    @JavascriptInterface
    public void aysnCallNative(Object object, CompletionHandler<Object> handler) {
        parseJson(object, handler);
    }

    /**
     * Returns null when the name is missing or unregistered, or when reading the JSON throws
     * JSONException. A value or an action result that is not a JSONObject throws
     * ClassCastException, which this method does not catch.
     */
    private JSONObject parseJson(Object object, CompletionHandler<Object> handler) {
        L.d(">> parseJson " + object.toString());
        String actionName = null;
        try {
            JSONObject jsonObject = (JSONObject) object;
            if (jsonObject.has("name")) {
                actionName = (String) jsonObject.get("name");
            }
            JSONObject valueObj = null;
            if (jsonObject.has("value")) {
                valueObj = (JSONObject) jsonObject.get("value");
            }
            BaseWebAction action = JSActionMap.getInstance().findClass(actionName);
            if (action == null) {
                return null;
            }
            return (JSONObject) action.onAction(valueObj, handler);
        } catch (JSONException e) {
            L.e(e.getMessage());
            e.printStackTrace();
        }
        return null;
    }
}
