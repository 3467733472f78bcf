/*
 * Handles goLogin by clearing the stored login info and then routing with code 0, in that order.
 * The call's value object is never read, and the action returns null.
 */
package com.tellarel.lib.webview.bridge.action;

import com.tellarel.lib.router.RouterManager;
import com.tellarel.lib.webview.base.CompletionHandler;
import com.tellarel.lib.webview.bridge.WebAction;
import com.welvotec.lib.http.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

@WebAction(actionName = "goLogin")
public class GoLoginAction extends BaseWebAction {

    @Override
    public Object onAction(JSONObject jsonObject, CompletionHandler handler) throws JSONException {
        AppConfig.getInstance().clearLoginInfo();
        RouterManager.getInstance().router(0);
        return null;
    }
}
