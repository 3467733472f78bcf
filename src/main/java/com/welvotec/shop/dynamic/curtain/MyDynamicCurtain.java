/*
 * Loads a paged list of dynamics into a two-column staggered grid and turns item events into
 * previews or selection callbacks. The first constructor argument picks which list the request
 * asks for. init sets the layout manager and spacing, then installs a data helper that lazily
 * builds MyDynamicAdapter, requests pages and parses them, and finally starts the first refresh.
 * The adapter reports taps back to onItemClick, which opens a preview for action 0 and passes the
 * dynamic id to the callback from setDelCallback as select or unselect for actions 1 and 2.
 */
package com.welvotec.shop.dynamic.curtain;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tellarel.lib.liteav.TCVideoPreviewActivity;
import com.welvotec.lib.api.DynamicApiRequest;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.list.CommonRefreshView;
import com.welvotec.lib.view.list.OnItemClickListener2;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.common.AbsLoadCurtain;
import com.welvotec.shop.dynamic.adapter.MyDynamicAdapter;
import com.welvotec.shop.dynamic.bean.DynamicBean;
import com.welvotec.shop.dynamic.utils.IDelCallback;
import com.welvotec.shop.dynamic.utils.MyDynamicSpacesDecoration;

import java.util.List;

public class MyDynamicCurtain extends AbsLoadCurtain implements OnItemClickListener2<DynamicBean> {


    private MyDynamicAdapter mAdapter;
    private IDelCallback mCallback;
    private int mType;
    public MyDynamicCurtain(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    public void setDelCallback(IDelCallback callback) {
        mCallback = callback;
    }
    @Override
    protected void processArguments(Object... args) {
        super.processArguments(args);
        // The first argument must be an Integer, since the cast unboxes it. It is sent with every
        // page request, and mType stays 0 when no arguments are given.
        if (args != null && args.length> 0) {
            mType = (int)args[0];
        }
    }

    /**
     * Has no effect until the data helper has created the adapter, and a call made before then is
     * not remembered.
     */
    public void setEditable(boolean enable) {
        if (mAdapter != null)
            mAdapter.setEdit(enable);
    }
    @Override
    public void init() {
        super.init();
        //初始化 StaggeredGridLayoutManager 实例，并设置布局管理器为瀑布流管理器
        mRefreshView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        //设置 Item 之间的间隔
        setItemDecoration();
        initDataHelper();
    }

    private void initDataHelper() {
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<DynamicBean>() {
            @Override
            public RefreshAdapter<DynamicBean> getAdapter() {
                if (mAdapter == null) {
                    mAdapter = new MyDynamicAdapter(mContext);
                    mAdapter.setOnItemClickListenerV2(MyDynamicCurtain.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Passes the refresh view's page argument and mType straight to the list request.
                DynamicApiRequest.list(mType,p,callback);
            }

            @Override
            public List<DynamicBean> processData(String json) {
                // The response must be an object whose "list" field holds the array of dynamics;
                // only that field is parsed.
                JSONObject obj = JSON.parseObject(json);
                return JSON.parseArray(obj.getString("list"), DynamicBean.class);
            }

            @Override
            public void onRefreshSuccess(List<DynamicBean> list, int listCount) {
                hide();
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<DynamicBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        // The first load starts right after the helper is installed, so the list fills as soon as
        // init runs.
        refreshList();
    }

    private void refreshList() {
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    public void loadData() {
        // Each loadData call also triggers initData again, so the list reloads.
        super.loadData();
        refreshList();
    }

    protected void setItemDecoration() {
        mRefreshView.setItemDecoration(new MyDynamicSpacesDecoration());
    }

    @Override
    public void onItemClick(DynamicBean bean, int action, int position) {
        // For action 0, type 1 opens the photo viewer at the first image and other types play the
        // video from getWaterUrl; actions 1 and 2 are forwarded only when a callback is set.
        if (action == 0) {
            if (bean.getType() == 1) {
                Intent photoPickerPreviewIntent = new BGAPhotoPreviewActivity.IntentBuilder(mContext)
                        .previewPhotos(bean.getImages()) // 当前预览的图片路径集合
                        .currentPosition(0) // 当前预览图片的索引
                        .build();
                mContext.startActivity(photoPickerPreviewIntent);
            } else {
                TCVideoPreviewActivity.forward(bean.getWaterUrl());
            }
        } else if (action == 1) {
            String id = bean.getDynamicId();
            if (mCallback != null) {
                mCallback.select(id);
            }
        } else if (action == 2) {
            String id = bean.getDynamicId();
            if (mCallback != null)
                mCallback.unselect(id);
        }
    }
}
