/*
 * Handles openComment by posting a MyEvent tagged "h5_comments", carrying the value's courseId, on
 * the default EventBus for its subscribers. A missing courseId throws JSONException before
 * anything is posted.
 */
package com.tellarel.lib.webview.bridge.action;

import com.tellarel.lib.webview.base.CompletionHandler;
import com.tellarel.lib.webview.bridge.WebAction;
import com.welvotec.lib.event.MyEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

@WebAction(actionName = "openComment")
public class OpenCommentVideo extends BaseWebAction {

    @Override
    public Object onAction(JSONObject jsonObject, CompletionHandler handler) throws JSONException {
        EventBus.getDefault().post(new MyEvent("h5_comments",jsonObject.getString("courseId")));
        return null;
    }
}
