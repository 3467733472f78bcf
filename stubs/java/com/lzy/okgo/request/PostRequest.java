// Stand-in for OkGo's PostRequest (com.lzy.okgo.request): a POST sent as a form, or as a
// multipart form when a File param is present.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url, OkHttpClient client) {
        super(url, client);
    }

    @Override
    protected okhttp3.Request.Builder build() {
        RequestBody body;
        if (mParams.values().stream().anyMatch(v -> v instanceof File)) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            mParams.forEach((key, value) -> {
                if (value instanceof File) {
                    File file = (File) value;
                    // Every file part is sent as application/octet-stream, whereas OkGo guesses
                    // each file's content type from its name.
                    multipart.addFormDataPart(key, file.getName(),
                            RequestBody.create(MediaType.get("application/octet-stream"), file));
                } else {
                    multipart.addFormDataPart(key, String.valueOf(value));
                }
            });
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            mParams.forEach((key, value) -> form.add(key, String.valueOf(value)));
            body = form.build();
        }
        return new okhttp3.Request.Builder().url(mUrl).post(body);
    }
}
