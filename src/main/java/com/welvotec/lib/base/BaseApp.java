package com.welvotec.lib.base;

import android.app.Application;

import java.io.File;

public class BaseApp extends Application {
    public static BaseApp sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        File cache = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        AppContants.CAMERA_IMAGE_PATH = new File(cache, "camera").getPath();
    }
}
