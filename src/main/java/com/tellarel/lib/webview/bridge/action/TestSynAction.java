/*
 * Echo action for the synchronous path: it returns the received value object, which the bridge
 * hands back to the caller unchanged.
 */
package com.tellarel.lib.webview.bridge.action;

import com.tellarel.lib.webview.base.CompletionHandler;
import com.tellarel.lib.webview.bridge.WebAction;

import org.json.JSONException;
import org.json.JSONObject;

@WebAction(actionName = "testSyn")
public class TestSynAction extends BaseWebAction {
    @Override
    public Object onAction(JSONObject jsonObject, CompletionHandler handler) throws JSONException {
        return jsonObject;
    }
}
