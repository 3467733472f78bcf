/*
 * Shows the goods of one class as a two-column vertical grid inside a tab page. The tab page
 * creates it with a class id, and init sets up the grid layout and item spacing. Each loadData
 * call fetches that id's data and puts a new adapter over the response's list.
 */
package com.welvotec.shop.home.vh;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.welvotec.lib.api.GoodsApiRequest;
import com.welvotec.lib.base.AbsCommonViewHolder;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.DpUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.shop.R;
import com.welvotec.shop.home.adapter.CourseHomeClassdAdapter;
import com.welvotec.shop.home.bean.ClassBean;
import com.welvotec.shop.home.utils.CourseFeaturedGridSpacesDecoration;

import java.util.ArrayList;
import java.util.List;

public class VHMainTabSecondFrame extends AbsCommonViewHolder {
    private RecyclerView recyclerView;
    private CourseHomeClassdAdapter adapter;
    private ClassBean mData;
    /**
     * Class id string sent with every request; it is set once in the constructor and never
     * changes.
     */
    private String id;

    public VHMainTabSecondFrame(Context context, ViewGroup parentView, String id) {
        super(context, parentView);
        this.id = id;
    }

    @Override
    public void init() {
        recyclerView = findViewById(R.id.recyclerView);
        // Two spans in a vertical grid, so items fill left then right on each row.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false));
        initGridFeaturedDecoration();
    }

    @Override
    public void loadData() {
        super.loadData();
        // Each call sends a fresh request, so every reload from the tab page refetches the list.
        GoodsApiRequest.grouplist(id, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                if (!TextUtils.isEmpty(info)){
                    mData= JSON.parseObject(info, ClassBean.class);
                    List<ClassBean.ListBean> list = new ArrayList<>();
                    // The response list is copied into a new list, which is what the adapter
                    // receives.
                    list.addAll(mData.getList());
                    // An empty list leaves any adapter already attached in place, so earlier items
                    // stay visible.
                    if(!CollectionUtils.isEmpty(list)){
                        adapter = new CourseHomeClassdAdapter(mContext, list);
                        recyclerView.setAdapter(adapter);
                    }
                }
            }
        });
    }

    protected void initGridFeaturedDecoration() {
        // 7dp left and right, nothing top or bottom; the decoration decides how these insets are
        // applied to grid items.
        Rect gridRect = new Rect(DpUtil.dp2px(7), 0, DpUtil.dp2px(7), 0);
        CourseFeaturedGridSpacesDecoration gridSpacesDecoration = new CourseFeaturedGridSpacesDecoration(gridRect);
        recyclerView.addItemDecoration(gridSpacesDecoration);
    }


    @Override
    protected int getLayoutId() {
        // This layout must contain the recyclerView id that init looks up.
        return R.layout.frame_tab_second;
    }
}
