/*
 * The page's type comes from the first constructor argument, and the refresh view pulls pages of
 * results from ShopApiRequest.evaluateList through a data helper that owns a single EvaMgrAdapter.
 * Setting the helper immediately triggers the first load.
 */
package com.welvotec.shop.evaluation.vh;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.welvotec.lib.api.ShopApiRequest;
import com.welvotec.lib.base.AbsCommonViewHolder;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.list.CommonRefreshView;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.college.bean.CourseBean;
import com.welvotec.shop.evaluation.adapter.EvaMgrAdapter;

import java.util.List;

/**
 * One tab page: a vertical, refreshable list of CourseBean rows, shown inside the frame VHEvaMgr
 * gives it; the tab's position is the review type it asks for.
 */
public class VhEvaMgrFrame extends AbsCommonViewHolder {
    private CommonRefreshView mRefreshView;
    private EvaMgrAdapter mAdapter;
    private int mType;
    public VhEvaMgrFrame(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    @Override
    protected void processArguments(Object... args) {
        // Requires the first argument to be an Integer; a missing or other-typed value throws
        // here.
        mType = (int) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_common_refresh;
    }

    @Override
    public void init() {
        mRefreshView=findViewById(R.id.refreshView);
        mRefreshView.setBackgroundColor(ResUtil.getColor(R.color.s_c_bg));
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        initDataHelper();
    }

    private void initDataHelper() {
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<CourseBean>() {
            @Override
            public RefreshAdapter<CourseBean> getAdapter() {
                // Created once and reused, so every call to getAdapter returns the same adapter.
                if (mAdapter == null) {
                    mAdapter = new EvaMgrAdapter(mContext);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page number the refresh view asks for; the stored type picks which
                // reviews the server returns.
                ShopApiRequest.evaluateList(mType, p, callback);
            }

            @Override
            public List<CourseBean> processData(String info) {
                // The response is a JSON object whose "list" field holds the rows; that field is
                // parsed again as an array of CourseBean.
                return JSON.parseArray(JSON.parseObject(info).getString("list"), CourseBean.class);
            }

            @Override
            public void onRefreshSuccess(List<CourseBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<CourseBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        // Runs only after the helper is set, so the first load goes through the adapter and
        // request defined above.
        refreshList();
    }
    private void refreshList() {
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }
}
