/*
 * Posts the feed requests under the "dynamic" path: publishing, listing by type and page, and
 * deleting by id. Each method builds a string map, converts int arguments with String.valueOf and
 * hands the caller's HttpCallback to the shared HttpClient.
 */
package com.welvotec.lib.api;

import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

public class DynamicApiRequest extends ApiRequest {
    private static final String NAMESPACE = "dynamic";

    public static class API {
        public static final String PUBLISH = "publish"; // 发布动态
        public static final String LIST = "list"; // 动态列表
        public static final String DELETE = "delete"; // 删除动态
    }

    /**
     * 发布动态
     *
     * @param type    类型
     * @param graphic 图片或视频
     * @param title   标题
     * @param content 动态内容
     * @param callback
     */
    public static void publish(int type, String graphic, String title, String content, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        // graphic is a single string field; the media itself is not uploaded by this call.
        params.put("graphic", graphic);
        params.put("title", title);
        params.put("content", content);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.PUBLISH, params).execute(callback);
    }

    /**
     * 动态列表
     *
     * @param type  类型
     * @param page  分页
     * @param callback
     */
    public static void list(int type, int page, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        // Both ints become decimal text, e.g. type 1 and page 3 are sent as "1" and "3".
        params.put("page", String.valueOf(page));
        HttpClient.getInstance().post(NAMESPACE + "/" + API.LIST, params).execute(callback);
    }

    /**
     * 删除动态
     *
     * @param dynamicId
     * @param callback
     */
    public static void delete(String dynamicId, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // Only the id is sent, so the path "dynamic/delete" plus dynamicId selects what is
        // removed.
        params.put("dynamicId", dynamicId);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.DELETE, params).execute(callback);
    }
}
