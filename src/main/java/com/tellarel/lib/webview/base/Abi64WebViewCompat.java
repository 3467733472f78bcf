package com.tellarel.lib.webview.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvotec.lib.base.BaseApp;

import java.io.File;

/**
 * After the app switches between 32- and 64-bit, the WebView can crash on its old data: this
 * deletes the WebView's data and cache folders once when the process ABI changed.
 */
public class Abi64WebViewCompat {

    public static void obliterate() {
        Context context = BaseApp.sInstance;
        SharedPreferences sp = context.getSharedPreferences("webview_abi", Context.MODE_PRIVATE);
        String abi = System.getProperty("os.arch", "");
        if (!abi.equals(sp.getString("abi", abi))) {
            delete(new File(context.getApplicationInfo().dataDir, "app_webview"));
            delete(new File(context.getCacheDir(), "org.chromium.android_webview"));
        }
        sp.edit().putString("abi", abi).apply();
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
    }
}
