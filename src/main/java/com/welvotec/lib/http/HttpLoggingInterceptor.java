/*
 * OkHttp interceptor that writes request and response lines to Logcat at a level that can be
 * changed after construction. It starts at NONE, so nothing is logged until setPrintLevel is
 * called.
 */
package com.welvotec.lib.http;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each call under the tag: NONE nothing, BASIC the request and status lines, HEADERS also
 * the headers, BODY also the form body and the response body.
 */
public class HttpLoggingInterceptor implements Interceptor {

    public enum Level {NONE, BASIC, HEADERS, BODY}

    private final String mTag;
    private Level mLevel = Level.NONE;

    public HttpLoggingInterceptor(String tag) {
        mTag = tag;
    }

    public void setPrintLevel(Level level) {
        mLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // At NONE the call is passed straight on with no extra work.
        if (mLevel == Level.NONE) {
            return chain.proceed(request);
        }
        Log.d(mTag, "--> " + request.method() + " " + request.url());
        if (mLevel != Level.BASIC) {
            Log.d(mTag, request.headers().toString());
        }
        // Multipart bodies are never logged. String.valueOf turns a null content type into "null",
        // so startsWith cannot throw.
        if (mLevel == Level.BODY && request.body() != null
                && !String.valueOf(request.body().contentType()).startsWith("multipart")) {
            // Copies the body into a local buffer so it can be read as UTF-8 text.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            Log.d(mTag, buffer.readUtf8());
        }
        Response response = chain.proceed(request);
        Log.d(mTag, "<-- " + response.code() + " " + request.url());
        if (mLevel != Level.BASIC) {
            Log.d(mTag, response.headers().toString());
        }
        if (mLevel == Level.BODY) {
            // peekBody copies at most 1024 * 1024 bytes, leaving the real response body for the
            // caller to read.
            Log.d(mTag, response.peekBody(1024 * 1024).string());
        }
        return response;
    }
}
