/*
 * Base class that gives every request class a do-nothing callback and tag-based cancelling through
 * the shared HttpClient.
 */
package com.welvotec.lib.api;

import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.http.HttpClient;

public class ApiRequest {

    public static final HttpCallback NO_CALLBACK = new HttpCallback() {
        @Override
        public void onSuccess(int resultCode, String msg, String data) {

        }
    };

    public static void cancel(String tag) {
        HttpClient.getInstance().cancel(tag);
    }

}
