// Stand-in for OkGo's AbsCallback (com.lzy.okgo.callback), which no registry serves: turns the
// okhttp3 response into the model on the network thread, and hears onStart, then onSuccess or
// onError, then onFinish on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public void onStart(Request<T, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void onFinish() {
    }
}
