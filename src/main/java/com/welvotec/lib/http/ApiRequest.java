/*
 * Request helpers: a callback that discards success data, and tag-based cancellation through the
 * shared HttpClient.
 */
package com.welvotec.lib.http;

public class ApiRequest {

    /**
     * Only the success hook is empty, so codes other than 200 and 401 still raise the base class's
     * toast.
     */
    public static final HttpCallback NO_CALLBACK = new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, String info) {

        }
    };

    public static void cancel(String className) {
        HttpClient.getInstance().cancel(className);
    }
}
