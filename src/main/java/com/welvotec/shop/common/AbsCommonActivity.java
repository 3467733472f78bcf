/*
 * Styles the shared screen header when main runs: light status-bar text, white title text, an
 * orange gradient title background and a white back arrow. Each colour step is a protected method,
 * so a subclass can override one and keep the rest.
 */
package com.welvotec.shop.common;

import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.shop.R;

public abstract class AbsCommonActivity extends AbsActivity {

    @Override
    protected void main() {
        customCommon();
    }

    protected void customCommon() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();
        setTitleColor();
        setTitleBgDrawable(R.drawable.shape_ffa263_to_ff6740);
        setBackColor();

    }
    protected void setTitleColor() {
        TextView titleView = findViewById(R.id.titleView);
        // Layouts without a titleView are skipped rather than failing.
        if (titleView != null) {
            titleView.setTextColor(ResUtil.getColor(R.color.white));
        }
    }

    protected void setBackColor() {
        ImageView btnBack = findViewById(R.id.btn_back);
        if (btnBack != null) {
            btnBack.setImageTintList(getResources().getColorStateList(R.color.white));
        }
    }
}
