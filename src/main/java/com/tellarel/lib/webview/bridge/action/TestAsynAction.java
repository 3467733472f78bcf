/*
 * Echo action for the asynchronous path: it completes the handler with the received value and
 * returns null. Through the synchronous entry the handler is null, so nothing is sent.
 */
package com.tellarel.lib.webview.bridge.action;

import com.tellarel.lib.webview.base.CompletionHandler;
import com.tellarel.lib.webview.bridge.WebAction;

import org.json.JSONException;
import org.json.JSONObject;

@WebAction(actionName = "testAsyn")
public class TestAsynAction extends BaseWebAction {
    @Override
    public Object onAction(JSONObject jsonObject, CompletionHandler handler) throws JSONException {
        if (handler != null) {
            handler.complete(jsonObject);
        }
        return null;
    }
}
