/*
 * Callback contract that a dialog calls when its confirm action is pressed.
 */
package com.welvotec.lib.view.dialog;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

public interface ActionListener {
        void onConfirmClick(Context context, DialogFragment dialog);
    }
