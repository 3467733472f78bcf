/*
 * Two wrappers for the "message" endpoints, a paged list and a single item by messageId. Each
 * builds a new parameter map and posts it with the shared HttpClient, and the result reaches the
 * caller's callback.
 */
package com.welvotec.lib.api;

import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

public class MessageApiRequest extends ApiRequest {

    private static final String NAMESPACE = "message";

    public static class API {

        public static final String CENTER = "center";
        public static final String INFO = "info";

    }

    /**
     * The page number is sent as text, e.g. 3 becomes "3".
     */
    public static void center(int page, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        HttpClient.getInstance().post(NAMESPACE + "/" + API.CENTER, params).execute(callback);
    }

    public static void info(String messageId, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("messageId", messageId);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.INFO, params).execute(callback);
    }


}
