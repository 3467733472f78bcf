package com.tellarel.lib.webview;

import android.content.Intent;
import android.webkit.WebView;

import com.tellarel.lib.webview.bridge.JSActionMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)

public class ScratchWebTest {
    @Test
    public void open() throws Exception {
        System.out.println(com.tellarel.lib.webview.bridge.action.GoCourseVideo.class);
        Intent i = new Intent().putExtra("url", "http://agent-web.example/apppages/#/explain/5");
        WebViewActivity a = Robolectric.buildActivity(WebViewActivity.class, i).setup().get();
        System.out.println("ACTIONS " + JSActionMap.getInstance().getCollection().keySet());
        android.view.ViewGroup root = a.findViewById(R.id.web_root);
        WebView w = (WebView) root.getChildAt(1);
        System.out.println("URL " + shadowOf(w).getLastLoadedUrl());
        Object bridge = shadowOf(w).getJavascriptInterface("_dsbridge");
        Object r = bridge.getClass().getMethod("call", String.class, String.class).invoke(bridge, "xjh_shop_native.synCallNative", "{\"data\":{\"name\":\"testSyn\",\"value\":{\"a\":1}}}");
        System.out.println("RET " + r);
    }
}
