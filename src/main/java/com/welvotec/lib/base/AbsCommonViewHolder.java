package com.welvotec.lib.base;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A pager page whose data is loaded when its tab is shown.
 */
public abstract class AbsCommonViewHolder extends AbsViewHolder {

    public AbsCommonViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public AbsCommonViewHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    public void loadData() {
    }
}
