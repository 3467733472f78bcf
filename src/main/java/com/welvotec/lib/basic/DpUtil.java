/*
 * Converts dp to pixels with the screen density read once at class load.
 */
package com.welvotec.lib.basic;

import com.welvotec.lib.base.BaseApp;

public class DpUtil {

	private static float scale = BaseApp.sInstance.getResources().getDisplayMetrics().density;

	/**
	 * dp转成px
	 */
	public static int dp2px(int dp) {
		// Adding 0.5 rounds half up: density 2.75 and 10 dp give 28.
		return (int) (scale * dp + 0.5f);
	}

}
