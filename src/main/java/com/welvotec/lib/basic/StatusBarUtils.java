/*
 * Caches the status bar height, or the notch height on notched screens, measured from the top
 * activity of ActivityStackManager.
 */
package com.welvotec.lib.basic;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

public class StatusBarUtils {

	public static final String TAG = "StatusBarUtils";
	private static int mStatusHeight;

	public static int getTopPadding() {
		// Once the value is positive, it is returned on every call and never measured again.
		if (mStatusHeight > 0) {
			return mStatusHeight;
		}
		Activity activity = ActivityStackManager.getInstance().topActivity();
		// With no live activity, the cached value is returned, which is 0 if it was never set.
		if (activity == null || activity.isDestroyed()) {
			return mStatusHeight;
		}
		if (ImmersionBar.hasNotchScreen(activity)) {
			// The height is read now and again after the decor view's queued work runs, and the
			// later read updates the cache for later calls.
			activity.getWindow().getDecorView().post(() -> {
				mStatusHeight = ImmersionBar.getNotchHeight(activity);
			});
			mStatusHeight = ImmersionBar.getNotchHeight(activity);
		} else {
			activity.getWindow().getDecorView().post(() -> {
				mStatusHeight = ImmersionBar.getStatusBarHeight(activity);
			});
			mStatusHeight = ImmersionBar.getStatusBarHeight(activity);
		}
		return mStatusHeight;
	}

}
