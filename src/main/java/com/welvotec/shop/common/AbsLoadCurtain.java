/*
 * View holder that inflates view_common_refresh_load and, in init, shows the loading spinner at
 * once and keeps the refreshView for subclasses. Subclasses call hide to swap the spinner for the
 * content.
 */
package com.welvotec.shop.common;

import android.content.Context;
import android.view.ViewGroup;

import com.welvotec.lib.base.AbsCommonViewHolder;
import com.welvotec.lib.view.list.CommonRefreshView;
import com.welvotec.shop.R;

public class AbsLoadCurtain extends AbsCommonViewHolder {
    protected LoadHelper mLoadHelper;
    protected CommonRefreshView mRefreshView;

    public AbsLoadCurtain(Context context, ViewGroup parentView, Object... extras) {
        super(context, parentView, extras);
    }

    @Override
    public void init() {
        // There is no null check here. A missing view gives a LoadHelper that ignores show and
        // hide.
        mLoadHelper = new LoadHelper(findViewById(R.id.loading_layout));
        mRefreshView = findViewById(R.id.refreshView);
    }

    @Override
    public void loadData() {
        super.loadData();
    }


    protected void hide() {
        if (mLoadHelper != null) {
            mLoadHelper.hide();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_common_refresh_load;
    }
}
