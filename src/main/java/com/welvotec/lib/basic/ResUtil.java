/*
 * Looks up strings, colors and drawables through the application Resources captured once at class
 * load.
 */
package com.welvotec.lib.basic;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.StringRes;

import com.welvotec.lib.base.BaseApp;

public class ResUtil {
	private static Resources sResources = BaseApp.sInstance.getResources();

	public static String getString(@StringRes int id) {
		// Id 0 gives an empty string instead of a lookup, so an unset id is tolerated.
		return id == 0 ? "" : sResources.getString(id);
	}

	public static String getString(@StringRes int id, Object... formatArgs) {
		return id == 0 ? "" : sResources.getString(id, formatArgs);
	}

	/**
	 * There is no guard for 0 here; the id goes straight to Resources.
	 */
	public static int getColor(int res) {
		return sResources.getColor(res);
	}

	public static Drawable getDrawable(int res) {
		// Id 0 gives null instead of a lookup.
		return res == 0 ? null : sResources.getDrawable(res);
	}
}
