/*
 * Single shared HTTP client that builds OkGo GET and POST requests against AppContants.HOST, each
 * carrying the language parameter. The plain post adds os and version as visible fields, while the
 * map-based post adds uid, token, os, version and a time stamp to the caller's map, sorts and
 * percent-encodes them into one query string, signs it and passes it through IJNICode.capi,
 * sending only the result as "parameter". Requests are tagged so cancel can drop them as a group;
 * release discards the instance so the next getInstance builds a fresh OkHttpClient.
 */
package com.welvotec.lib.http;

import com.tellarel.sno.IJNICode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.welvotec.lib.base.AppContants;
import com.welvotec.lib.base.BaseApp;
import com.welvotec.lib.basic.StringUtil;
import com.welvotec.lib.http.bean.Data;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

public class HttpClient {

    private OkHttpClient mOkHttpClient;

    private static HttpClient sInstance;
    private String mUrl;
    private OkHttpBuilder mBuilder;
    private String mLanguage;//请求的语言
    private IJNICode mJniCode;
    private static final String ENCODING = "UTF-8";

    private HttpClient() {
        mUrl = AppContants.HOST;
        mJniCode = new IJNICode();

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor("http");
        httpLoggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        mBuilder = new OkHttpBuilder();
        mOkHttpClient = mBuilder
                .setHost(AppContants.HOST)
                .setTimeout(1000 * 30)
                .setLoggingInterceptor(httpLoggingInterceptor)
                .build(BaseApp.sInstance);
    }

    public static HttpClient getInstance() {
        if (sInstance == null) {
            synchronized (HttpClient.class) {
                if (sInstance == null) {
                    sInstance = new HttpClient();
                }
            }
        }
        return sInstance;
    }

    public static void release() {
        sInstance = null;
    }

    public GetRequest<Data> get(String url, String tag) {
        url = mUrl + url;
        GetRequest<Data> request = mBuilder.getRequest(url, tag, Data.class);
        // mLanguage stays null until setLanguage is called.
        request.params(CommonHttpConsts.LANGUAGE, mLanguage);
        return request;
    }

    public PostRequest<Data> post(String url, String tag) {
        url = mUrl + url;
        PostRequest<Data> request = mBuilder.postRequest(url, tag, Data.class);
        request.params(CommonHttpConsts.LANGUAGE, mLanguage);
        request.params("os", "android");
        request.params("version", AppConfig.getInstance().getVersion());
        return request;
    }

    public PostRequest<Data> post(String url, Map<String, String> map) {
        // The url doubles as the tag, so cancel(url) drops these requests.
        return post(url, url, map);
    }

    public PostRequest<Data> post(String url, String tag, Map<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }

        // The caller's map is filled in place, overwriting any entries with these key names.
        map.put("uid", AppConfig.getInstance().getUid());
        map.put("token", AppConfig.getInstance().getToken());
        map.put("os", "android");
        map.put("version", AppConfig.getInstance().getVersion());
        // Seconds since the epoch, not milliseconds.
        map.put("time", String.valueOf(System.currentTimeMillis() / 1000));

        // For keys a = "1" and b = "x y" this yields a=1&b=x%20y, and the signature of that exact
        // string is appended after &sign=.
        String parameterStr = getCanonicalizedQueryString(map);
        String signedStr = StringUtil.contact(parameterStr, "&sign=", mJniCode.csign(BaseApp.sInstance, parameterStr));
        // Only the output of capi travels to the server; the readable fields are not sent
        // separately.
        String text =  mJniCode.capi(BaseApp.sInstance, signedStr);
        url = mUrl + url;
        PostRequest<Data> request = mBuilder.postRequest(url, tag, Data.class);
        request.params(CommonHttpConsts.LANGUAGE, mLanguage);
        request.params("parameter", text);
        return request;
    }

    public void cancel(String tag) {
        mBuilder.cancel(mOkHttpClient, tag);
    }

    public void setLanguage(String language) {
        mLanguage = language;
    }

    // 按键名排序并编码后拼接成 key=value&key=value
    private String getCanonicalizedQueryString(Map<String, String> params) {
        Set<String> set = params.keySet();
        String[] strings = set.toArray(new String[]{});
        // Keys are ordered by String.compareTo, so upper-case keys sort before lower-case ones.
        Arrays.sort(strings);

        StringBuilder canonicalizedQueryString = new StringBuilder();

        try {
            // String.valueOf turns a null value, such as an unset token, into the text "null"
            // before encoding.
            for (int i = 0; i < strings.length; i++) {
                if (i == 0) {
                    canonicalizedQueryString.append(percentEncode(strings[i])).append("=").append(percentEncode(String.valueOf(params.get(strings[i]))));
                } else {
                    canonicalizedQueryString.append("&").append(percentEncode(strings[i])).append("=").append(percentEncode(String.valueOf(params.get(strings[i]))));
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return canonicalizedQueryString.toString();
    }

    private String percentEncode(String value) throws UnsupportedEncodingException {
        // URLEncoder writes spaces as + and leaves * bare; both are rewritten so a space becomes
        // %20 and * becomes %2A.
        return value != null ? URLEncoder.encode(value, ENCODING).replace("+", "%20").replace("*", "%2A") : null;
    }
}
