// Stand-in for OkGo's base Request (com.lzy.okgo.request.base), which no registry serves: collects
// params (null values are left out) and a tag, and executes the call through okhttp3, telling the
// callback on the main thread: onStart before sending, then onSuccess or onError, then onFinish.
// A call cancelled by its tag only hears onFinish.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

public abstract class Request<T, R extends Request> {
    protected final String mUrl;
    protected final OkHttpClient mClient;
    protected final Map<String, Object> mParams = new LinkedHashMap<>();
    private Object mTag;

    protected Request(String url, OkHttpClient client) {
        mUrl = url;
        mClient = client;
    }

    protected abstract okhttp3.Request.Builder build();

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        mTag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, String value) {
        if (value != null) {
            mParams.put(key, value);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(String key, File file) {
        if (file != null) {
            mParams.put(key, file);
        }
        return (R) this;
    }

    public void execute(AbsCallback<T> callback) {
        onMain(() -> {
            callback.onStart(this);
            mClient.newCall(build().tag(mTag).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    done(call, callback, null, e);
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) {
                    try (okhttp3.Response r = response) {
                        if (!r.isSuccessful()) {
                            throw new IOException("HTTP " + r.code() + " " + r.message());
                        }
                        done(call, callback, callback.convertResponse(r), null);
                    } catch (Throwable e) {
                        done(call, callback, null, e);
                    }
                }
            });
        });
    }

    private void done(Call call, AbsCallback<T> callback, T body, Throwable error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // a cancelled call only finishes, even when its answer had already come
            if (call.isCanceled()) {
                callback.onFinish();
                return;
            }
            if (error == null) {
                callback.onSuccess(new Response<>(body, null));
            } else {
                callback.onError(new Response<>(null, error));
            }
            callback.onFinish();
        });
    }

    private static void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}
