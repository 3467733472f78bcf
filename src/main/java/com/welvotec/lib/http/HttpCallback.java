/*
 * Base callback for requests made with OkGo: the whole response body is parsed by fastjson into
 * Data, which is then dispatched by its code. Code 200 goes to the subclass's onSuccess, 401
 * clears the login state and routes with the server message, and any other code is shown as a
 * toast before onFailed. Transport errors are logged, toasted and passed to onError. Subclasses
 * may turn on a loading dialog, which is created once per callback in onStart and dismissed in
 * onFinish or onError.
 */
package com.welvotec.lib.http;

import android.app.Dialog;

import com.alibaba.fastjson.JSON;
import com.tellarel.lib.router.RouterManager;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.base.Request;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.http.bean.Data;
import com.welvotec.lib.log.L;

import okhttp3.Response;

/**
 * http请求回调基类，开发者自定义回调继承这个
 */
public abstract class HttpCallback extends AbsCallback<Data> {

    //请求成功状态码
    public static final int SUCCESS = 200;

    private Dialog mLoadingDialog;

    @Override
    public Data convertResponse(Response response) throws Throwable {
        // The body is read out as a single string here, so it is consumed by this conversion.
        return JSON.parseObject(response.body().string(), Data.class);
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<Data> response) {
        //response不可能为null这里不再判空
        Data data = response.body();
        if (data != null) {
            if (data != null) {
                if (401 == data.getCode()) {
                    AppConfig.getInstance().clearLoginInfo();
                    // The session is cleared before routing, so whatever the router opens already
                    // sees a logged-out AppConfig.
                    RouterManager.getInstance().router(0, data.getMessage());
                } else if (SUCCESS == data.getCode()) {
                    onSuccess(data.getCode(), data.getMessage(), data.getData());
                } else {
                    // The user sees the server message even when the subclass does not override
                    // onFailed.
                    ToastUtil.show(data.getMessage());
                    onFailed(data.getCode(), data.getMessage(), data.getData());
                }
            } else {
                debugShow(response, "服务器返回值异常--->ret: "+data.getCode()+" msg: "+data.getMessage());
                ToastUtil.show(data.getMessage());
            }
        } else {
            debugShow(response, "服务器返回值异常--->bean = null");
            ToastUtil.show(R.string.load_failure);
        }
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<Data> response) {
        Throwable throwable = response.getException();
        debugShow(response, "网络请求错误---->"+throwable.getClass() + " : " + throwable.getMessage());
        ToastUtil.show(R.string.load_failure);
        if (showLoadingDialog()) {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }
        onError();
    }

    /**
     * 拼接response信息
     */
    private void debugShow(com.lzy.okgo.model.Response<Data> response, String message){
        L.e(message);
    }

    @Override
    public void onStart(Request<Data, ? extends Request> request) {
        onStart();
    }

    public void onStart() {
        // Errors while building or showing the dialog are swallowed; with the default
        // createLoadingDialog returning null, show() throws and the request goes on without a
        // dialog.
        try {
            if (showLoadingDialog()) {
                if (mLoadingDialog == null) {
                    mLoadingDialog = createLoadingDialog();
                }
                mLoadingDialog.show();
            }
        }catch (Exception ignore){}
    }

    @Override
    public void onFinish() {
        // Dismisses only a dialog that onStart managed to create.
        if (showLoadingDialog()) {
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }
    }

    /**
     * 网络请求成功
     *
     * @param code 状态码
     * @param msg  提示文字
     * @param info 数据
     */
    public abstract void onSuccess(int code, String msg, String info);

    /**
     * 网络请求失败
     *
     * @param code 状态码
     * @param msg  提示文字
     * @param info 数据
     */
    public void onFailed(int code, String msg, String info) {

    }

    /**
     * 网络请求错误 onFailed和onError二者只会实现一个
     */
    public void onError() {

    }

    /**
     * 是否显示请求的弹窗
     *
     * @return false 不显示
     */
    public boolean showLoadingDialog() {
        return false;
    }

    /**
     * 创建请求时的弹窗，子类实现该方法
     *
     * @return null
     */
    public Dialog createLoadingDialog() {
        return null;
    }
}
