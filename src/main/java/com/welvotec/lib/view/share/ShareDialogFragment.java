/*
 * Bottom-anchored dialog with three platform buttons. setWindowAttributes pins it full width at
 * the bottom and gives it a slide-up animation. onActivityCreated wires the buttons to onClick,
 * which closes the dialog and passes a platform key to the listener given through
 * setActionListener.
 */
package com.welvotec.lib.view.share;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.welvotec.lib.base.AbsDialogFragment;
import com.welvotec.lib.view.R;

/**
 * Bottom panel of the share platforms; a tap closes it and names the platform (a MobConst.MAP
 * key) to the listener.
 */
public class ShareDialogFragment extends AbsDialogFragment implements View.OnClickListener {
    private ActionListener mActionListener;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout's views exist by now, so the buttons are looked up and wired here.
        findViewById(R.id.btn_qq).setOnClickListener(this);
        findViewById(R.id.btn_wx).setOnClickListener(this);
        findViewById(R.id.btn_wchat).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closes first, so the dialog goes away even when no listener is set.
        dismiss();
        if (mActionListener != null) {
            int id = v.getId();
            // btn_qq gives "qq" and btn_wx gives "wx"; every other id falls through to "wchat",
            // which only btn_wchat reaches, since only these three buttons use this listener.
            mActionListener.onItemClick(id == R.id.btn_qq ? "qq" : id == R.id.btn_wx ? "wx" : "wchat");
        }
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public interface ActionListener {
        void onItemClick(String platformType);
    }
}
