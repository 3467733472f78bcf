/*
 * Centred, 240 dp wide, non-cancellable confirmation dialog that shows a name and an avatar image,
 * with confirm and cancel buttons. setActionListener stores the callback along with the name and
 * the avatar source. onActivityCreated writes those into the views, so setActionListener must be
 * called before the view is built. Confirm hands the dialog to the callback, which decides whether
 * to dismiss it; the other button dismisses it directly.
 */
package com.welvotec.lib.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.makeramen.roundedimageview.RoundedImageView;
import com.welvotec.lib.base.AbsDialogFragment;
import com.welvotec.lib.basic.DpUtil;
import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.lib.view.R;

public class PayDialog extends AbsDialogFragment implements View.OnClickListener{

    private ActionListener mActionListener;
    private TextView tx_name;
    private RoundedImageView tx_head;
    private String avat;
    private String name;
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_pay;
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
        mRootView.findViewById(R.id.btn_sure).setOnClickListener(this);
        mRootView.findViewById(R.id.btn_cancel).setOnClickListener(this);

        tx_name = mRootView.findViewById(R.id.tx_name);
        tx_head = mRootView.findViewById(R.id.tx_head);

        // Uses the name and avatar stored by setActionListener; both are null if it was not called
        // first.
        tx_name.setText(name);

        ImgLoader.display(mContext,avat,tx_head);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, neither button does anything, cancel included.
        if (mActionListener != null) {
            if(v.getId() == R.id.btn_sure){
                // Confirm does not dismiss here; the callback receives the dialog so it can close
                // it itself.
                mActionListener.onConfirmClick(mContext, this);
            }else {
                dismiss();
            }
        }

    }

    public void setActionListener(ActionListener confirmClick, String name,String avat) {
        this.mActionListener = confirmClick;
        this.name = name;
        this.avat = avat;
    }

    @Override
    public void onDestroy() {
        // The listener is dropped on destroy so the dialog no longer holds the caller's callback.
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
