/*
 * Application that publishes itself as sInstance, sets the image folder and the browser provider,
 * and adds the app's router providers at start-up.
 */
package com.welvotec.lib.base;

import android.app.Application;

import com.tellarel.lib.router.RouterManager;
import com.tellarel.lib.webview.bridge.IMyBrowser;
import com.welvotec.shop.account.provider.ModAccountProvider;
import com.welvotec.shop.account.provider.ModMainProvider;
import com.welvotec.shop.common.BrowserProvider;

import java.io.File;

public class BaseApp extends Application {
    public static BaseApp sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, since library code reads sInstance as its context.
        sInstance = this;
        // External cache may be unavailable and return null; then the internal cache is used.
        File cache = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        AppContants.CAMERA_IMAGE_PATH = new File(cache, "camera").getPath();
        IMyBrowser.browserProvider = new BrowserProvider();
        // RouterManager keeps insertion order, so providers are asked in this order.
        RouterManager.getInstance().addProvider(new ModAccountProvider());
        RouterManager.getInstance().addProvider(new ModMainProvider());
    }
}
