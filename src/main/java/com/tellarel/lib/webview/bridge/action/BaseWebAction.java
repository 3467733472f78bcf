/*
 * Base for bridge actions. JSActionMap creates one shared instance per annotated subclass and sets
 * the flag when that subclass declares onActivityResult. onAction then runs for each script call.
 */
package com.tellarel.lib.webview.bridge.action;

import android.content.Intent;

import com.tellarel.lib.webview.base.CompletionHandler;
import com.tellarel.lib.webview.base.DWebView;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWebAction {
    public boolean isNeedOnActiviyResult = false;

    public abstract Object onAction(JSONObject jsonObject, CompletionHandler handler) throws JSONException;

    public void onActivityResult(DWebView webView, int requestCode, int resultCode, Intent data) {
    }
}
