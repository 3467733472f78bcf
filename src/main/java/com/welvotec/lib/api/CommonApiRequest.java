/*
 * Wraps the "plugin" requests: file upload, text review and version check, each posted through the
 * shared HttpClient with the caller's HttpCallback.
 */
package com.welvotec.lib.api;

import com.lzy.okgo.request.PostRequest;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.http.HttpClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CommonApiRequest extends ApiRequest {

    /**
     * Paths become e.g. "plugin/upload" or "plugin/checkVersion".
     */
    private static final String NAMESPACE = "plugin";

    public static class API {
        public static final String UPLOAD = "upload"; // 上传文件
        public static final String CONTENT = "content"; // 文字审核
        public static final String CHECKVERSION = "checkVersion"; // 检查版本
    }

    /**
     * 上传文件
     *
     * @param file     文件
     * @param type     业务类型
     * @param callback
     */
    public static void upload(File file, String type, HttpCallback callback) {
        Map params = new HashMap();
        // The file is not put in this map; instead the result of post is cast to the okgo
        // PostRequest so its params(key, File) overload can attach the file as a form part named
        // "file" before execute.
        params.put("type", type);
        ((PostRequest) HttpClient.getInstance().post(NAMESPACE + "/" + API.UPLOAD,
                params).params("file", file)).execute(callback);
    }

    /**
     * 文字审核
     *
     * @param keyword  待审核文字
     * @param callback
     */
    public static void content(String keyword, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // The text to review is sent as a single "keyword" field, unchanged.
        params.put("keyword", keyword);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.CONTENT, params).execute(callback);
    }

    /**
     * 检查版本
     *
     * @param version
     * @param callback
     */
    public static void checkVersion(String version, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("version", version);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.CHECKVERSION, params).execute(callback);
    }
}
