package com.welvotec.lib.http;

import android.content.Context;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Builds the OkHttpClient (timeouts, logging) and the tagged GET/POST requests sent through it.
 */
public class OkHttpBuilder {

    private int mTimeout;
    private HttpLoggingInterceptor mLoggingInterceptor;
    private OkHttpClient mClient;

    /** HttpClient joins the host to each path itself. */
    public OkHttpBuilder setHost(String host) {
        return this;
    }

    public OkHttpBuilder setTimeout(int timeout) {
        mTimeout = timeout;
        return this;
    }

    public OkHttpBuilder setLoggingInterceptor(HttpLoggingInterceptor interceptor) {
        mLoggingInterceptor = interceptor;
        return this;
    }

    public OkHttpClient build(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(mTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(mTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(mTimeout, TimeUnit.MILLISECONDS);
        if (mLoggingInterceptor != null) {
            builder.addInterceptor(mLoggingInterceptor);
        }
        mClient = builder.build();
        return mClient;
    }

    public <T> GetRequest<T> getRequest(String url, String tag, Class<T> cls) {
        return new GetRequest<T>(url, mClient).tag(tag);
    }

    public <T> PostRequest<T> postRequest(String url, String tag, Class<T> cls) {
        return new PostRequest<T>(url, mClient).tag(tag);
    }

    /**
     * Cancels the calls with this tag. HttpClient tags a call with its path ("shop/pay"), while
     * callers cancel by the action ("pay"), so a path ending in "/tag" matches too.
     */
    public void cancel(OkHttpClient client, String tag) {
        List<Call> calls = new ArrayList<>(client.dispatcher().queuedCalls());
        calls.addAll(client.dispatcher().runningCalls());
        for (Call call : calls) {
            String callTag = String.valueOf(call.request().tag());
            if (callTag.equals(tag) || callTag.endsWith("/" + tag)) {
                call.cancel();
            }
        }
    }
}
