/*
 * Shows a centred, full-width second prompt about the privacy policy, with disagree and agree
 * buttons. Disagreeing dismisses it and then asks ActivityStackManager to pop all activities.
 * Agreeing dismisses it and then runs the listener set through setAgressClick, if one was set.
 * That listener should be set before the user can press agree.
 */
package com.welvotec.lib.view.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.welvotec.lib.base.AbsDialogFragment;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.view.R;

/**
 * <p>
 * 二次确认隐私政策弹窗
 */
public class ConfirmPrivacyDialog extends AbsDialogFragment implements View.OnClickListener {

    /**
     * Optional listener for the agree button; when it is null, agree only dismisses the dialog.
     */
    private View.OnClickListener mAgreeClick;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_confirm_privacy;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is as wide as the screen, as tall as its content, and centred.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(R.id.btn_disagree).setOnClickListener(this);
        findViewById(R.id.btn_agree).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_disagree) {
            dismiss();
            // 不同意则退出
            ActivityStackManager.getInstance().popAllActivity(true);
        } else if (id == R.id.btn_agree) {
            // The dialog is dismissed before the listener runs, so the listener is called while
            // the dialog is already closing.
            dismiss();
            if (null != mAgreeClick) {
                mAgreeClick.onClick(v);
            }
        }
    }

    public void setAgressClick(View.OnClickListener agreeClick) {
        mAgreeClick = agreeClick;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }
}
