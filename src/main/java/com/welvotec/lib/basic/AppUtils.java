/*
 * Helpers that check whether a package is installed, open an update link or the store page through
 * the foreground activity from ActivityStackManager, and test the device brand.
 */
package com.welvotec.lib.basic;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.welvotec.lib.R;
import com.welvotec.lib.base.BaseApp;

import java.util.List;

public class AppUtils {
	/**
	 * Scans every installed package and compares names ignoring case; a null or empty name gives
	 * false.
	 */
	public static boolean isAppExist(String packageName) {
		if (!TextUtils.isEmpty(packageName)) {
			List<PackageInfo> packageInfos = BaseApp.sInstance.getPackageManager().getInstalledPackages(0);
			for (PackageInfo info : packageInfos) {
				if (packageName.equalsIgnoreCase(info.packageName)) {
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * Opens the link with a VIEW intent from the top activity; any exception, including one from a
	 * null top activity, ends in the error toast.
	 */
	public static void updateApk(String downloadUrl, boolean isForceUpdate) {

		if (!TextUtils.isEmpty(downloadUrl)) {
			try {
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				intent.setData(Uri.parse(downloadUrl));
				ActivityStackManager.getInstance().topActivity().startActivity(intent);
			} catch (Exception e) {
				ToastUtil.show(R.string.version_download_url_error);
			}

		} else {
			ToastUtil.show(R.string.version_download_url_error);
		}
    }

	/**
	 * Only a missing handler for the market scheme is caught, and the link carries this app's own
	 * package name.
	 */
	public static void goToMarket() {
		Uri uri = Uri.parse("market://details?id=" + BaseApp.sInstance.getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			ActivityStackManager.getInstance().topActivity().startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static boolean isChannel() {
		String brand = Build.BRAND;
		// True only when the brand equals one of the four listed names, ignoring case.
		return brand.equalsIgnoreCase("vivo") || brand.equalsIgnoreCase("oppo") || brand.equalsIgnoreCase("huawei") || brand.equalsIgnoreCase("xiaomi");
	}
}
