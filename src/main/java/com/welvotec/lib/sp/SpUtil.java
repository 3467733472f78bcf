/*
 * Lazily created singleton over the "shop" SharedPreferences file. getInstance is synchronized so
 * that all threads share one instance. The package-private sp() lets SpHelper read and write the
 * same file.
 */
package com.welvotec.lib.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.welvotec.lib.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SharedPreferences store; string lists are kept as JSON text.
 */
public class SpUtil {
    private static SpUtil sInstance;
    private final SharedPreferences mSp;

    private SpUtil() {
        // BaseApp.sInstance must be set before the first getInstance call.
        mSp = BaseApp.sInstance.getSharedPreferences("shop", Context.MODE_PRIVATE);
    }

    public static synchronized SpUtil getInstance() {
        if (sInstance == null) {
            sInstance = new SpUtil();
        }
        return sInstance;
    }

    SharedPreferences sp() {
        return mSp;
    }

    public void removeValue(String key) {
        mSp.edit().remove(key).apply();
    }

    public List<String> getStringlist(String key) {
        String json = mSp.getString(key, null);
        // A missing key gives a new empty list; a stored value is parsed by fastjson as a JSON
        // array of strings.
        return json == null ? new ArrayList<>() : JSON.parseArray(json, String.class);
    }

    public void setStringlist(String key, List<String> list) {
        // Stores the list as JSON text, for example ["a","b"], which getStringlist parses back.
        mSp.edit().putString(key, JSON.toJSONString(list)).apply();
    }
}
