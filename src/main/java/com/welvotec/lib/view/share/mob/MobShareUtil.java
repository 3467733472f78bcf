package com.welvotec.lib.view.share.mob;

import android.content.Context;

/**
 * Stand-in for the ShareSDK sharing service, which is not rebuilt: no platform is reached, and
 * every share answers onError and then onFinish through the callback (when one is given).
 */
public class MobShareUtil {

    public void execute(String platformType, ShareData data, MobCallback callback) {
        answer(callback);
    }

    public void shareImage(Context context, String platformType, String imagePath, MobCallback callback) {
        answer(callback);
    }

    public void release() {
    }

    private void answer(MobCallback callback) {
        if (callback != null) {
            callback.onError();
            callback.onFinish();
        }
    }
}
