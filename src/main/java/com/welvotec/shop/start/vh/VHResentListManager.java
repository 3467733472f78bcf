/*
 * Shows a single, non-paginated vertical list of recent group-buy entries. `init()` wires a
 * loading overlay, a `CommonRefreshView` with a vertical `LinearLayoutManager`, and a data helper.
 * `loadData()` then starts the refresh, which fetches through `AccountApiRequest.resentList`,
 * extracts the "groupBuyList" array and hands it to `ResentAdapter`. `init()` must run before
 * `loadData()`, because the refresh view field is only set there.
 */
package com.welvotec.shop.start.vh;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvotec.lib.api.AccountApiRequest;
import com.welvotec.lib.base.AbsCommonViewHolder;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.list.CommonRefreshView;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.common.LoadHelper;
import com.welvotec.shop.start.adapter.ResentAdapter;
import com.welvotec.shop.start.bean.ResentData;

import java.util.List;

public class VHResentListManager extends AbsCommonViewHolder {

    private ResentAdapter mAdapter;
    private LoadHelper mLoadHelper;
    private CommonRefreshView mRefreshView;

    public VHResentListManager(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_order_manager;
    }

    @Override
    public void init() {
        // The loading overlay stays visible until the first refresh finishes; both success and
        // failure hide it.
        mLoadHelper = new LoadHelper(findViewById(R.id.loading_layout));
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setBackgroundColor(ResUtil.getColor(R.color.s_c_bg));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        mRefreshView.setLayoutManager(layoutManager);
        initDataHelper();
    }

    @Override
    public void loadData() {
        super.loadData();
        // Depends on `init()` having assigned `mRefreshView`; the refresh view then calls back
        // into the data helper below.
        mRefreshView.initData();
    }

    private void initDataHelper() {
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<ResentData.GroupBuyListBean>() {

            @Override
            public RefreshAdapter<ResentData.GroupBuyListBean> getAdapter() {
                // The adapter is created once on first request and reused for every later refresh,
                // so rows stay bound to the same `mList`.
                if (mAdapter == null) {
                    mAdapter = new ResentAdapter(mContext);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // The page number `p` is not used, so every request fetches the whole list,
                // matching the disabled load-more below.
                AccountApiRequest.resentList(callback);
            }

            @Override
            public List<ResentData.GroupBuyListBean> processData(String info) {
                // Only the "groupBuyList" key is read. For example, an info of
                // {"groupBuyList":[{...},{...}]} yields two beans, and other top-level keys are
                // ignored.
                JSONObject obj = JSON.parseObject(info);
                return JSON.parseArray(obj.getString("groupBuyList"), ResentData.GroupBuyListBean.class);
            }

            @Override
            public void onRefreshSuccess(List<ResentData.GroupBuyListBean> list, int listCount) {
                mLoadHelper.hide();
            }

            @Override
            public void onRefreshFailure() {
                mLoadHelper.hide();
            }

            @Override
            public void onLoadMoreSuccess(List<ResentData.GroupBuyListBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        // With load-more off, only refreshes reach `loadData`, which is why the load-more
        // callbacks above do nothing.
        mRefreshView.setLoadMoreEnable(false);
    }

}
