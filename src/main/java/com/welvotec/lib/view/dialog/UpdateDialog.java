/*
 * Centred, 240 dp wide, non-cancellable update prompt with an update button and a close icon.
 * isForce controls whether the close icon is shown. setIsForce works before or after the view
 * exists: onActivityCreated applies the stored flag, and setIsForce also updates the icon if it
 * has already been found. The update button forwards to the ActionListener, which receives the
 * dialog and decides whether to close it.
 */
package com.welvotec.lib.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.welvotec.lib.base.AbsDialogFragment;
import com.welvotec.lib.basic.DpUtil;
import com.welvotec.lib.view.R;

public class UpdateDialog extends AbsDialogFragment implements View.OnClickListener {

    private ActionListener mActionListener;
    /**
     * When true, the close icon is hidden, leaving the update button as the only control on the
     * dialog.
     */
    private boolean isForce = false;
    private ImageView btnClose;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_update;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = DpUtil.dp2px(240);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        btnClose = mRootView.findViewById(R.id.v_update_close);
        // Applies a flag that was set before the view existed.
        btnClose.setVisibility(isForce ? View.GONE:View.VISIBLE);
        btnClose.setOnClickListener(v ->{
            dismiss();
        });
        mRootView.findViewById(R.id.v_update_btn).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // With no listener set, the update button does nothing.
        if (mActionListener != null) {
            mActionListener.onConfirmClick(mContext, this);
        }
    }

    public void setActionListener(ActionListener confirmClick) {
        this.mActionListener = confirmClick;
    }

    public void setIsForce(boolean isForce) {
        this.isForce = isForce;
        // btnClose is null before onActivityCreated; at that point the stored field is enough,
        // because it is applied later.
        if (btnClose != null) {
            btnClose.setVisibility(isForce ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    public void onDestroy() {
        mActionListener = null;
        super.onDestroy();
    }

    @Override
    protected boolean canCancel() {
        return false;
    }

    public interface ActionListener {
        void onConfirmClick(Context context, DialogFragment dialog);
    }
}
