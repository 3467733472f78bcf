/*
 * One page of the category chooser, showing the CategoryBean items of one level in a vertical
 * RecyclerView. The level, list and click listener are set from outside and must be in place
 * before loadData. Each loadData call builds a new StoreCategoryAdapter from them, and an empty
 * list leaves the previous adapter in place.
 */
package com.welvotec.shop.store.vh;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.base.AbsCommonViewHolder;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.shop.R;
import com.welvotec.shop.store.adapter.StoreCategoryAdapter;
import com.welvotec.shop.store.bean.CategoryBean;
import com.welvotec.shop.store.interfaces.OnItemCategoryListener;

import java.util.List;

public class VHStoreCategoryFrame extends AbsCommonViewHolder {

    /**
     * Level handed to the adapter; VHStoreCategory sets it to the page index.
     */
    private int mLevel;
    private RecyclerView mRecyclerView;
    private List<CategoryBean> mList;
    private OnItemCategoryListener mItemClickListener;
    private StoreCategoryAdapter mAdapter;

    public VHStoreCategoryFrame(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public void setItemClickListener(OnItemCategoryListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public void setLevel(int level) {
        mLevel = level;
    }

    public void setList(List<CategoryBean> list) {
        mList = list;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_common_list;
    }

    @Override
    public void init() {
        mRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager manager =
                new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
    }

    @Override
    public void loadData() {
        super.loadData();
        // A fresh adapter is built on each call instead of updating the old one, so a listener set
        // later reaches the list only after the next loadData.
        if(!CollectionUtils.isEmpty(mList)){
            mAdapter = new StoreCategoryAdapter(mContext,mList,mLevel);
            mAdapter.setItemClickListener(mItemClickListener);
            mRecyclerView.setAdapter(mAdapter);
        }
    }
}
