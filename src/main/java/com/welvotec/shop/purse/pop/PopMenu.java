/*
 * Shows a full-screen menu inflated from pop_menu, centered over the activity's decor view.
 * Tapping the outer container dismisses it, and callers hook the save-picture button through
 * setClick.
 */
package com.welvotec.shop.purse.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.welvotec.lib.basic.ScreenDimenUtil;
import com.welvotec.shop.R;

public class PopMenu extends BasePopupWindow {

    private Activity mActivity;
    private View mConverView;
    private PopupWindow mPopupWindow;

    public PopMenu(Activity activity){
        mActivity = activity;
        mConverView = LayoutInflater.from(mActivity).inflate(R.layout.pop_menu, null);
        mConverView.findViewById(R.id.container).setOnClickListener(v -> {
            dismissPop();
        });
        // The window is sized to the full screen, so the container fills it and any tap outside
        // the buttons closes the menu.
        mPopupWindow = new PopupWindow(mConverView, ScreenDimenUtil.getInstance().getScreenWidth(), ScreenDimenUtil.getInstance().getScreenHeight(), false);
        // Setting a background drawable makes outside touches and the back key reach the window,
        // so setOutsideTouchable and setFocusable take effect.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

    }


    public void setClick(View.OnClickListener clickListener){
        mConverView.findViewById(R.id.btn_save_pic).setOnClickListener(clickListener);
    }


    @Override
    public void setShowLocation(int[] location) {

    }

   @Override
    public void showPop() {
        // The isShowing check stops a second show call from adding the same window again.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public void dismissPop() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }


}
