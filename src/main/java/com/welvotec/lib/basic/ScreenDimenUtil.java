/*
 * Singleton that reports the screen size in pixels from the application's display metrics, reading
 * them again on every call.
 */
package com.welvotec.lib.basic;

import android.util.DisplayMetrics;

import com.welvotec.lib.base.BaseApp;

public class ScreenDimenUtil {
    private static final ScreenDimenUtil sInstance = new ScreenDimenUtil();

    public static ScreenDimenUtil getInstance() {
        return sInstance;
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    private DisplayMetrics metrics() {
        // BaseApp.sInstance must be set before the first call.
        return BaseApp.sInstance.getResources().getDisplayMetrics();
    }
}
