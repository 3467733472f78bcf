/*
 * Holds a layout with one button, btn_exchange; tapping it clears the stored login info in
 * AppConfig and then calls RouterManager.router(0).
 */
package com.welvotec.shop.store.vh;

import android.content.Context;
import android.view.ViewGroup;

import com.tellarel.lib.router.RouterManager;
import com.welvotec.lib.base.AbsViewHolder;
import com.welvotec.lib.http.AppConfig;
import com.welvotec.shop.R;

public class VHQualVerify extends AbsViewHolder{
    
    public VHQualVerify(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void init() {
        findViewById(R.id.btn_exchange).setOnClickListener(v -> exchange());
    }
    
    private void exchange(){
        // Login info is already cleared when router(0) runs.
        AppConfig.getInstance().clearLoginInfo();
        RouterManager.getInstance().router(0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_qual_verify;
    }

}
