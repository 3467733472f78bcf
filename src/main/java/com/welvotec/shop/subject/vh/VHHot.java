/*
 * Holder for the hot-subject screen that inflates view_hot and, in init(), only looks up its
 * RecyclerView; no adapter or layout manager is attached here.
 */
package com.welvotec.shop.subject.vh;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.base.AbsViewHolder;
import com.welvotec.shop.R;

public class VHHot extends AbsViewHolder {
    private RecyclerView recycler;

    public VHHot(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_hot;
    }

    @Override
    public void init() {
        recycler = findViewById(R.id.recycler);
    }
}
