/*
 * Singleton that reads and writes the privacy-agreement flag in the shared preferences file held
 * by SpUtil.
 */
package com.welvotec.lib.sp;

/**
 * Typed flags kept in SpUtil's store.
 */
public class SpHelper {
    private static final String AGREE_PRIVACY = "agreePrivacy";
    private static final SpHelper sInstance = new SpHelper();

    public static SpHelper getInstance() {
        return sInstance;
    }

    public boolean isAgreePrivacy() {
        // Returns false until setAgreePrivacy has stored a value.
        return SpUtil.getInstance().sp().getBoolean(AGREE_PRIVACY, false);
    }

    public void setAgreePrivacy(boolean agree) {
        // apply writes to disk in the background, while the in-memory value changes at once.
        SpUtil.getInstance().sp().edit().putBoolean(AGREE_PRIVACY, agree).apply();
    }
}
