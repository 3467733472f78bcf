/*
 * Process-wide holder of app metadata and the signed-in session, reached through a lazily created
 * single instance. Version, app name and icon are looked up from the package and resources on
 * first use and then cached. The uid and token are filled either by setLoginInfo or, while unset,
 * by reading them through IJNICode in getUid; clearLoginInfo empties them along with shop info,
 * the user bean and one preference. Shop info, user bean and device id are plain in-memory fields
 * set by callers.
 */
package com.welvotec.lib.http;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tellarel.sno.IJNICode;
import com.welvotec.lib.base.BaseApp;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.http.bean.UserBean;
import com.welvotec.lib.sp.SpUtil;

public class AppConfig {

    private static AppConfig sInstance;
    private IJNICode mJniCode;
    private String mVersion;//app版本
    private String mAppName;//APP名称
    private int mAppIconRes;//APP图标的资源id
    private String mUid;
    private String mToken;
    private String mShopInfo;//商家信息
    private UserBean mUserBean;
    private String mDeviceId;//设备id

    private AppConfig() {
        mJniCode = new IJNICode();
    }

    /**
     * The lock is taken only while no instance exists, so later calls return the cached one
     * without synchronizing.
     */
    public static AppConfig getInstance() {
        if (sInstance == null) {
            synchronized (AppConfig.class) {
                if (sInstance == null) {
                    sInstance = new AppConfig();
                }
            }
        }
        return sInstance;
    }


    public String getVersion() {
        // An empty cache re-queries the package manager; if that lookup throws, mVersion stays
        // null and the next call tries again.
        if (TextUtils.isEmpty(mVersion)) {
            try {
                PackageManager manager = BaseApp.sInstance.getPackageManager();
                PackageInfo info = manager.getPackageInfo(BaseApp.sInstance.getPackageName(), 0);
                mVersion = info.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mVersion;
    }

    public String getAppName() {
        if (TextUtils.isEmpty(mAppName)) {
            mAppName = ResUtil.getString(BaseApp.sInstance.getResources().getIdentifier("app_name", "string", BaseApp.sInstance.getPackageName()));
        }
        return mAppName;
    }

    public int getAppIconRes() {
        // getIdentifier answers 0 when no ic_launcher mipmap exists, so a missing icon is looked
        // up again on every call.
        if (mAppIconRes == 0) {
            mAppIconRes = BaseApp.sInstance.getResources().getIdentifier("ic_launcher", "mipmap", BaseApp.sInstance.getPackageName());
        }
        return mAppIconRes;
    }

    public String getUid() {
        if (TextUtils.isEmpty(mUid)) {
            String uid = new IJNICode().getUid(BaseApp.sInstance);
            String token = new IJNICode().getToken(BaseApp.sInstance);
            // Both values must be present; otherwise "-1" is returned and nothing is cached, so
            // each later call reads again.
            if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(token)) {
                return "-1";
            }
            mUid = uid;
            mToken = token;
        }
        return mUid;
    }

    public String getToken() {
        return mToken;
    }

    public boolean isLogin() {
        // getUid runs first, so a uid and token read through IJNICode are stored in mToken before
        // getToken is checked.
        return !TextUtils.isEmpty(getUid()) && !TextUtils.isEmpty(getToken());
    }

    public void clearLoginInfo() {
        mUid = null;
        mToken = null;
        mShopInfo = null;
        mUserBean = null;
        SpUtil.getInstance().removeValue("hasSystemMsg");
        mJniCode.clear(BaseApp.sInstance);
    }

    /**
     * When persist is true, uid and token are also written through mJniCode; when false they live
     * in memory only.
     */
    public void setLoginInfo(String uid, String token, boolean persist) {
        mUid = uid;
        mToken = token;
        if (persist) {
            mJniCode.setUid(BaseApp.sInstance, mUid);
            mJniCode.setToken(BaseApp.sInstance, mToken);
        }
    }

    public String getShopInfo() {
        return mShopInfo;
    }

    public void setShopInfo(String shopInfo) {
        mShopInfo = shopInfo;
    }

    public UserBean getUserBean() {
        return mUserBean;
    }

    public void setUserBean(UserBean userBean) {
        mUserBean = userBean;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }
}
