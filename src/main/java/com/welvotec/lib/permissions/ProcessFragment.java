/*
 * UI-less fragment that checks each permission, asks the system only when one is missing, and runs
 * the granted or denied callback from the result. It keeps only the latest callbacks, so a second
 * request made before the first is answered replaces them.
 */
package com.welvotec.lib.permissions;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Headless fragment that asks for runtime permissions and answers through the callbacks given.
 */
public class ProcessFragment extends Fragment {
    private static final int REQUEST_CODE = 1;
    private Runnable mOnGranted;
    private OnDeniedListener mOnDenied;

    /**
     * The fragment must be attached, because requireContext throws otherwise.
     */
    void requestPermissions(String[] permissions, Runnable onGranted, OnDeniedListener onDenied) {
        mOnGranted = onGranted;
        mOnDenied = onDenied;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                // At the first missing permission, asks for the whole array, including any that
                // are already granted.
                requestPermissions(permissions, REQUEST_CODE);
                return;
            }
        }
        // When every permission is already held, the callback runs at once and no dialog appears.
        onGranted.run();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array counts as denied.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            // A single denial makes the whole request denied.
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            mOnGranted.run();
        } else if (mOnDenied != null) {
            mOnDenied.onDenied();
        }
    }

    public interface OnDeniedListener {
        void onDenied();
    }
}
