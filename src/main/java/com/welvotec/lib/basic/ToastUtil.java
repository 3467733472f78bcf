/*
 * Shows short toasts through the application context, from text or from a string resource; null or
 * empty text shows nothing.
 */
package com.welvotec.lib.basic;

import android.text.TextUtils;
import android.widget.Toast;

import com.welvotec.lib.base.BaseApp;

public class ToastUtil {

    public static void show(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(BaseApp.sInstance, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void show(int resId) {
        // The resolved resource text goes through the same empty check.
        show(BaseApp.sInstance.getString(resId));
    }
}
