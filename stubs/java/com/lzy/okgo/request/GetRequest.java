// Stand-in for OkGo's GetRequest (com.lzy.okgo.request): a GET with the params in the query.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url, OkHttpClient client) {
        super(url, client);
    }

    @Override
    protected okhttp3.Request.Builder build() {
        HttpUrl.Builder url = HttpUrl.get(mUrl).newBuilder();
        for (String key : mParams.keySet()) {
            url.addQueryParameter(key, String.valueOf(mParams.get(key)));
        }
        return new okhttp3.Request.Builder().url(url.build()).get();
    }
}
