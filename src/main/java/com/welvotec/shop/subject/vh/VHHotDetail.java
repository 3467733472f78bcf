/*
 * Detail holder with the same body as VHHot: it inflates the same view_hot layout and only looks
 * up the RecyclerView in init(), leaving it without an adapter.
 */
package com.welvotec.shop.subject.vh;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.base.AbsViewHolder;
import com.welvotec.shop.R;

public class VHHotDetail extends AbsViewHolder {
    private RecyclerView recycler;

    public VHHotDetail(Context context, ViewGroup parentView) {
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
