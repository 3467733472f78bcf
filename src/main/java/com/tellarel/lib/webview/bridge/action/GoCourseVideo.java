/*
 * Handles goCourseVideo by passing the value's courseId to the router with code 11. It returns
 * null, so a synchronous caller gets null; a missing courseId throws JSONException.
 */
package com.tellarel.lib.webview.bridge.action;

import com.tellarel.lib.router.RouterManager;
import com.tellarel.lib.webview.base.CompletionHandler;
import com.tellarel.lib.webview.bridge.WebAction;

import org.json.JSONException;
import org.json.JSONObject;

@WebAction(actionName = "goCourseVideo")
public class GoCourseVideo extends BaseWebAction {

    @Override
    public Object onAction(JSONObject jsonObject, CompletionHandler handler) throws JSONException {
        Object courseId = jsonObject.get("courseId");
        RouterManager.getInstance().router(11, courseId);
        return null;
    }
}
