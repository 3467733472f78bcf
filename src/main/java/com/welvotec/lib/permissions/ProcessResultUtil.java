/*
 * Adds a new ProcessFragment to the activity on construction and passes each permission request to
 * it; release removes it again. Each instance owns its own fragment, so release should be called
 * once the instance is no longer needed.
 */
package com.welvotec.lib.permissions;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Requests runtime permissions for an activity through its own headless ProcessFragment.
 */
public class ProcessResultUtil {
    private FragmentManager mFragmentManager;
    private ProcessFragment mFragment;

    public ProcessResultUtil(FragmentActivity activity) {
        mFragmentManager = activity.getSupportFragmentManager();
        mFragment = new ProcessFragment();
        // commitNow attaches the fragment at once, so requestPermissions can be called right after
        // construction. The AllowingStateLoss variant lets the commit run even after the activity
        // has saved its state.
        mFragmentManager.beginTransaction().add(mFragment, "ProcessFragment").commitNowAllowingStateLoss();
    }

    public void requestPermissions(String[] permissions, Runnable onGranted) {
        // Without a denied callback, a denial is ignored.
        requestPermissions(permissions, onGranted, null);
    }

    public void requestPermissions(String[] permissions, Runnable onGranted, ProcessFragment.OnDeniedListener onDenied) {
        mFragment.requestPermissions(permissions, onGranted, onDenied);
    }

    public void release() {
        // Skips removal once the fragment manager is destroyed, because a transaction then throws.
        if (!mFragmentManager.isDestroyed()) {
            mFragmentManager.beginTransaction().remove(mFragment).commitAllowingStateLoss();
        }
    }
}
