/*
 * Bottom sheet that offers three ways to start a post plus a close button; the picture and video
 * buttons open PublishDynamicActivity in its image or video mode, the live button only shows a
 * toast, and every choice dismisses the dialog. The window spans the full width, wraps its content
 * height and sits at the bottom with a bottom-to-top animation.
 */
package com.welvotec.shop.dynamic.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.welvotec.lib.base.AbsDialogFragment;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.shop.R;
import com.welvotec.shop.dynamic.PublishDynamicActivity;

public class MyDynamicDialog extends AbsDialogFragment {

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dlg_my_dynamic;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        // Reads the window's current attributes, changes width, height and gravity, then writes
        // them back with setAttributes.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        findViewById(R.id.btn_pic).setOnClickListener(v -> {
            PublishDynamicActivity.forwart(PublishDynamicActivity.PUBLISH_IMAGE);
            dismiss();
        });
        findViewById(R.id.btn_live).setOnClickListener(v -> {
            // No publish screen is opened for this choice; a string resource is shown as a toast
            // before the dialog closes.
            ToastUtil.show(ResUtil.getString(R.string.common_2));
            dismiss();
        });
        findViewById(R.id.btn_video).setOnClickListener(v -> {
            PublishDynamicActivity.forwart(PublishDynamicActivity.PUBLISH_VIDEO);
            dismiss();
        });
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
    }

}
