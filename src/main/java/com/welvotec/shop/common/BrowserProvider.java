/*
 * Supplies the web-view bridge with the action classes to register: two test actions, course
 * video, login and comment video. A new bridge action works only once its class is added to this
 * list.
 */
package com.welvotec.shop.common;

import com.tellarel.lib.webview.bridge.IBrowserProvider;
import com.tellarel.lib.webview.bridge.action.GoCourseVideo;
import com.tellarel.lib.webview.bridge.action.GoLoginAction;
import com.tellarel.lib.webview.bridge.action.OpenCommentVideo;
import com.tellarel.lib.webview.bridge.action.TestAsynAction;
import com.tellarel.lib.webview.bridge.action.TestSynAction;

import java.util.ArrayList;
import java.util.List;

public class BrowserProvider implements IBrowserProvider {

    @Override
    public List<Class<?>> registerAction() {
        // A fresh list is built on each call, so callers can change it without affecting later
        // calls.
        List<Class<?>> actionClassList = new ArrayList<>();
        actionClassList.add(TestAsynAction.class);
        actionClassList.add(TestSynAction.class);
        actionClassList.add(GoCourseVideo.class);
        actionClassList.add(GoLoginAction.class);
        actionClassList.add(OpenCommentVideo.class);
        return actionClassList;
    }
}
