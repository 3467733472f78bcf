/*
 * Shows the privacy agreement dialog and, once the user agrees, runs a callback; launcher uses
 * this to check for a new app version. Declining opens a confirmation dialog whose agree button
 * reopens the privacy dialog with the same callback. The user cycles between the two dialogs until
 * they agree. Every dialog and link reads the activity from the weak reference at the moment it
 * runs.
 */
package com.welvotec.shop.home.utils;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.tellarel.lib.webview.WebViewActivity;
import com.welvotec.lib.api.CommonApiRequest;
import com.welvotec.lib.http.AppConfig;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.sp.SpHelper;
import com.welvotec.lib.view.dialog.ConfirmPrivacyDialog;
import com.welvotec.lib.view.dialog.PrivacyDialog;
import com.welvotec.shop.common.update.VersionUtil;
import com.welvotec.shop.common.update.bean.UpdateBean;

import java.lang.ref.WeakReference;

/**
 * 负责弹出： 协议  更新
 */

public class HomeDialogStackHelper {

    /**
     * Held weakly so this helper does not keep the activity reachable after it is gone.
     */
    private WeakReference<FragmentActivity> mRef;

    public HomeDialogStackHelper(FragmentActivity activity) {
        mRef = new WeakReference<>(activity);
    }
//第一步弹出隐私协议  再弹出版本检测
    public void launcher() {
        if (!SpHelper.getInstance().isAgreePrivacy()) {
            showPrivacyDialog(this::checkVersion);
        } else {
            checkVersion();
        }
    }

    /**
     * Unlike launcher, this does nothing once privacy is agreed, so the callback is not run in
     * that case.
     */
    public void justPrivacy(OnAgreeCallback callback) {
        if (!SpHelper.getInstance().isAgreePrivacy()) {
            showPrivacyDialog(callback);
        }
    }

    private void showPrivacyDialog(OnAgreeCallback callback) {
        PrivacyDialog dialog = new PrivacyDialog();
        // Agreeing runs the caller's callback; cancelling moves to the confirmation dialog instead
        // of closing the flow.
        dialog.setAgressClick(v -> callback.doAgree());
        dialog.setCancelClick(v -> showConfirmPrivacyDialog(callback));

        dialog.setPriavcyClick(new PrivacyDialog.Clickable() {
            @Override
            public void onClick(View view) {
                // The two links open the policy pages in the in-app web view.
                WebViewActivity.forward(mRef.get(), "http://pages.example/apppages/#/explain/2");
            }
        });

        dialog.setProtocolClick(new PrivacyDialog.Clickable() {
            @Override
            public void onClick(View view) {
                WebViewActivity.forward(mRef.get(), "http://pages.example/apppages/#/explain/10");
            }
        });

        // The confirmation dialog is shown under the same tag.
        dialog.show(mRef.get().getSupportFragmentManager(), "PrivacyDialogFragment");
    }

    /**
     * 不同意协议  找回隐私协议
     */
    private void showConfirmPrivacyDialog(OnAgreeCallback callback) {
        ConfirmPrivacyDialog dialog = new ConfirmPrivacyDialog();
        // Agreeing here reopens the privacy dialog with the original callback, so the callback
        // still runs only after the main dialog is accepted.
        dialog.setAgressClick(v -> showPrivacyDialog(callback));
        dialog.show(mRef.get().getSupportFragmentManager(), "PrivacyDialogFragment");
    }

    /**
     * 检测版本更新
     */
    private void checkVersion() {
        CommonApiRequest.checkVersion(AppConfig.getInstance().getVersion(), new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // A failed code or empty data shows nothing.
                if (code == HttpCallback.SUCCESS && !TextUtils.isEmpty(data)) {
                    UpdateBean bean = JSON.parseObject(data, UpdateBean.class);
                    // Only a parsed bean flagged for update shows the update dialog.
                    if (bean != null && bean.getIsUpdate()) {
                        VersionUtil.showDialog(mRef.get(), bean);
                    }
                }
            }
        });
    }

    /**
     * Run when the user agrees; launcher passes checkVersion.
     */
    public interface OnAgreeCallback {
        void doAgree();
    }


}
