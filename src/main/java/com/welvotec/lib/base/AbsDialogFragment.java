/*
 * Builds a dialog from the subclass's layout and style, and sets cancelability and window
 * attributes from its overrides. mRootView is created in onCreateDialog, so findViewById works
 * only after that.
 */
package com.welvotec.lib.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.welvotec.lib.basic.ClickUtil;

/**
 * A dialog of getLayoutId() in getDialogStyle(); subclasses bind mRootView in onActivityCreated.
 */
public abstract class AbsDialogFragment extends DialogFragment {
    protected Context mContext;
    protected View mRootView;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the host activity, so the dialog must be attached to one.
        mContext = getActivity();
        // Inflated without a parent, so root layout parameters come from setWindowAttributes, not
        // the layout.
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        Dialog dialog = new Dialog(mContext, getDialogStyle());
        dialog.setContentView(mRootView);
        // Set on the fragment, which applies it to the dialog it shows.
        setCancelable(canCancel());
        // Runs after the content is set, on the dialog's window.
        setWindowAttributes(dialog.getWindow());
        return dialog;
    }

    protected abstract int getLayoutId();

    protected abstract int getDialogStyle();

    protected abstract boolean canCancel();

    protected abstract void setWindowAttributes(Window window);

    protected <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    /**
     * Lets subclasses ignore repeated clicks through the shared ClickUtil gate.
     */
    protected boolean canClick() {
        return ClickUtil.canClick();
    }
}
