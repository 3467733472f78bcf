/*
 * Loads province and city data from the province.json asset once, caches it in a process-wide
 * singleton, and hands it to callers through a CommonCallback. getCityListFromAssets answers at
 * once from the cache when it is non-empty. Otherwise it reads and parses the asset on a new
 * thread and posts the result through mHandler. getCityList reads the same cache directly, so it
 * stays empty until a load has finished.
 */
package com.welvotec.shop.location.utils;

import android.os.Handler;

import com.bigkoo.pickerview.bean.ProvinceBean;
import com.google.gson.Gson;
import com.welvotec.lib.base.BaseApp;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.GetJsonDataUtil;

import java.util.ArrayList;

import org.json.JSONArray;

public class CityUtil {

    private static CityUtil sInstance;
    private ArrayList<ProvinceBean> mProvinceList = new ArrayList<>();
    /**
     * Created with the Looper of the thread that first calls getInstance, so posted callbacks run
     * on that thread.
     */
    private Handler mHandler = new Handler();

    private CityUtil() {

    }

    public static CityUtil getInstance() {
        if (sInstance == null) {
            synchronized (CityUtil.class) {
                if (sInstance == null) {
                    // The second null check under the class lock stops two racing threads from
                    // each creating an instance.
                    sInstance = new CityUtil();
                }
            }

        }
        return sInstance;
    }

    /**
     * 加载地址
     */
    public void getCityListFromAssets(final CommonCallback<ArrayList<ProvinceBean>> callback) {
        // A non-empty cache answers on the caller's thread. An empty one, including an empty list
        // left by a failed parse, starts a new load.
        if (!CollectionUtils.isEmpty(mProvinceList)) {
            if (callback != null) {
                callback.callback(mProvinceList);
            }
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String jsonData = new GetJsonDataUtil().getJson(BaseApp.sInstance, "province.json");
                // parseData gets no callback: the result, even a partial one, is reported once
                // below.
                mProvinceList = parseData(null, jsonData);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.callback(mProvinceList);
                        }
                    }
                });
            }
        }).start();
    }




    /**
     * Maps each array element to a ProvinceBean with Gson. Elements parsed before an exception
     * stay in the returned list, and on failure a given callback is posted null.
     */
    public ArrayList<ProvinceBean> parseData(CommonCallback<ArrayList<ProvinceBean>> callback, String result) {//Gson 解析
        ArrayList<ProvinceBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // A non-object element makes optJSONObject return null, so toString throws and
                // parsing stops at that element.
                detail.add(gson.fromJson(data.optJSONObject(i).toString(), ProvinceBean.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.callback(null);
                    }
                }
            });
        }
        return detail;
    }

    public ArrayList<ProvinceBean> getCityList(){
        // Returns the cached list itself, which is empty until a load completes.
        return mProvinceList;
    }

}
