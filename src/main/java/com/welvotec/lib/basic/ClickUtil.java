/*
 * Debounces clicks for all callers: a call within 500 ms of the last accepted one returns false
 * and does not reset the timer.
 */
package com.welvotec.lib.basic;

public class ClickUtil {
	private static long sLastClickTime = 0;

	public static boolean canClick() {
		long currentTimeMillis = System.currentTimeMillis();
		if (currentTimeMillis - sLastClickTime < 500L) {
			return false;
		}
		sLastClickTime = currentTimeMillis;
		return true;
	}
}
