/*
 * Keeps one process-wide stack of activities so code without an activity at hand can reach the
 * foreground one and finish screens in bulk. The nested holder class builds the single instance on
 * the first getInstance call. pushActivity adds to the top, the pop methods remove entries and
 * finish them, and removeActivity only drops an entry. The class-based pops walk down from the top
 * through topActivity and popActivity.
 */
package com.welvotec.lib.basic;

import android.app.Activity;

import com.welvotec.lib.log.L;

import java.util.NoSuchElementException;
import java.util.Stack;

public class ActivityStackManager {
	/**
	 * Index 0 holds the earliest pushed activity and the last element is the top.
	 */
	private Stack<Activity> mActivities;

	private ActivityStackManager() {
		mActivities = new Stack<>();
		L.d("-----> create ActivityStackManager");
	}

	public static ActivityStackManager getInstance() {
		return HOLDER.INSTSANCE;
	}

	private static class HOLDER {
		private static ActivityStackManager INSTSANCE = new ActivityStackManager();
	}

	/**
	 * Finishes only the most recently pushed activity and does nothing on an empty stack.
	 */
	public void popActivity() {
		if (!CollectionUtils.isEmpty(mActivities)) {
			Activity activity = mActivities.pop();
			if (activity != null) {
				activity.finish();
			}
		}
	}

	/**
	 * Removes the given activity wherever it sits and finishes it; an activity that is not on the
	 * stack is left running.
	 */
	public void popActivity(Activity activity) {
		if (!CollectionUtils.isEmpty(mActivities) && mActivities.contains(activity)) {
			mActivities.remove(activity);
			if (activity != null) {
				activity.finish();
			}
		}
	}

	/**
	 * Drops the entry without calling finish on it.
	 */
	public void removeActivity(Activity activity) {
		if (!CollectionUtils.isEmpty(mActivities) && mActivities.contains(activity)) {
			mActivities.remove(activity);
		}
	}

	/**
	 * Returns null instead of throwing when the stack is empty, so callers must check for null.
	 */
	public Activity topActivity() {
		Activity activity = null;
		try {
			activity = mActivities.lastElement();
		} catch (NoSuchElementException e) {
			e.printStackTrace();
		}

		return activity;
	}

	public void pushActivity(Activity activity) {
		L.e("Marlo", "add > " + activity.getClass());
		mActivities.add(activity);
	}

	/**
	 * Finishes activities from the top down; with killProcess set, it then kills this process and
	 * exits.
	 */
	public void popAllActivity(boolean killProcess) {

		while (mActivities.size() > 0) {
			popActivity();
		}

		if (killProcess) {
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

	/**
	 * Finishes from the top until the top's exact class equals cls, always keeping at least one
	 * entry; for [A, B, C] and B, only C is finished.
	 */
	public void popActivityUntilCls(Class<?> cls) {
		while (mActivities.size() > 1 && topActivity() != null && topActivity().getClass() != cls) {
			popActivity();
		}
	}

	/**
	 * Finishes consecutive top entries of exactly class cls and stops at the first other class;
	 * [A, B, B] with B leaves [A], while [B, B] keeps one B.
	 */
	public void popActivityWithCls(Class<?> cls) {
		while (mActivities.size() > 1) {
			if (topActivity() != null && topActivity().getClass() == cls) {
				popActivity();
			} else {
				break;
			}
		}
	}

	public int size() {
		return mActivities.size();
	}

	/**
	 * Returns the live stack itself, so changes the caller makes also change the manager's stack.
	 */
	public Stack<Activity> getActivities() {
		return mActivities;
	}

	/**
	 * Index 0 is the bottom of the stack; an index at or past the size gives null.
	 */
	public Activity activityAt(int index) {
		return index < mActivities.size() ? mActivities.elementAt(index) : null;
	}
}
