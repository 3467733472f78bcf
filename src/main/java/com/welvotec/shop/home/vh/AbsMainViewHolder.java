/*
 * Base for the home tab view holders. init resizes the title bar for the status bar. The class
 * keeps a shown flag and a one-shot first-load flag for subclasses. loadData is an empty hook that
 * tabs override to fetch their content.
 */
package com.welvotec.shop.home.vh;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.welvotec.lib.base.AbsViewHolder;
import com.welvotec.lib.basic.StatusBarUtils;
import com.welvotec.shop.R;

public abstract class AbsMainViewHolder extends AbsViewHolder {

    private boolean mShowed;
    protected boolean mFirstLoadData = true;

    public AbsMainViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public void loadData() {
    }

    @Override
    public void init() {
        updateTopHeight();
    }

    /**
     * Returns true on the first call only and false after that, so a subclass can guard one-time
     * loading.
     */
    protected boolean isFirstLoadData() {
        if (mFirstLoadData) {
            mFirstLoadData = false;
            return true;
        }
        return false;
    }

    public void setShowed(boolean showed) {
        mShowed = showed;
    }

    public boolean isShowed() {
        return mShowed;
    }


    /**
     * 动态设置首页导航标题容器的高度
     */
    protected void updateTopHeight() {
        ((Activity)mContext).getWindow().getDecorView().post(() -> {
            // Posted to the decor view so it runs after layout, when the measured height is known.
            // The status bar height is added to the container height and set as top padding, so
            // the title content sits below the status bar. Subclass layouts must contain
            // title_container.
            ViewGroup title_container = findViewById(R.id.title_container);
            ViewGroup.LayoutParams lp = title_container.getLayoutParams();
            lp.height = title_container.getMeasuredHeight() + StatusBarUtils.getTopPadding();
            title_container.setPadding(0, StatusBarUtils.getTopPadding(), 0, 0);
            title_container.setLayoutParams(lp);
        });
    }
}
