/*
 * Two wrappers for the "sjdynamic" endpoints. getTrends builds its own map, while addTrends posts
 * whatever map the caller supplies, both through the shared HttpClient with the callback
 * forwarded.
 */
package com.welvotec.lib.api;

import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 商家动态.
 */

public class TrendsApiRequest extends ApiRequest {

    /**
     * Paths resolve to "sjdynamic/list" and "sjdynamic/publish".
     */
    private static final String NAMESPACE = "sjdynamic";

    public static class API {
        public static final String LIST = "list";
        public static final String ADD = "publish";
    }

    /**
     * 动态列表
     *
     * @param type     动态类型
     * @param callback
     */
    public static void getTrends(String type, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // Always requests the first page.
        params.put("page", "1");
        HttpClient.getInstance().post(NAMESPACE + "/" + API.LIST, params).execute(callback);
    }

    /**
     * 添加商家动态
     *
     * @param params
     * @param callback
     */
    public static void addTrends(Map<String, String> params, HttpCallback callback) {
        // The caller's map is handed to post as it is, so the caller decides every key and value
        // sent.
        HttpClient.getInstance().post(NAMESPACE + "/" + API.ADD, params).execute(callback);
    }
}
