/*
 * Hosts a single order list inside view_order_manager. init finds the loading layout and refresh
 * view, gives the refresh view a vertical layout and a DataHelper, and turns load-more off. The
 * helper supplies a lazily created OrderListAdapter, requests orders through
 * OrderApiRequest.orderList, and turns the response's orderList array into OrderListBean items.
 * loadData needs init to have run, since it uses mRefreshView, and asks the refresh view to start
 * loading.
 */
package com.welvotec.shop.order.vh;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvotec.lib.api.OrderApiRequest;
import com.welvotec.lib.base.AbsCommonViewHolder;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.list.CommonRefreshView;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.common.LoadHelper;
import com.welvotec.shop.order.adapter.OrderListAdapter;
import com.welvotec.shop.order.bean.OrderListData;

import java.util.List;

/**
 * Describe：订单列表
 */
public class VHOrderListManager extends AbsCommonViewHolder {

    private CommonRefreshView mRefreshView;
    private OrderListAdapter mAdapter;
    private LoadHelper mLoadHelper;

    public VHOrderListManager(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void init() {
        // LoadHelper wraps the loading_layout view; only a successful refresh hides it.
        mLoadHelper = new LoadHelper(findViewById(R.id.loading_layout));
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setBackgroundColor(ResUtil.getColor(R.color.s_c_bg));
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        initDataHelper();
    }

    @Override
    public void loadData() {
        super.loadData();
        mRefreshView.initData();
    }

    private void initDataHelper() {
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<OrderListData.OrderListBean>() {
            @Override
            public RefreshAdapter<OrderListData.OrderListBean> getAdapter() {
                // The adapter is built on the first call and the same instance is returned on
                // every later call.
                if (mAdapter == null) {
                    mAdapter = new OrderListAdapter(mContext);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // The page number p is not passed on; the request always sends "1", and with
                // load-more disabled below this single request is what fills the list.
                OrderApiRequest.orderList("1", callback);
            }

            @Override
            public List<OrderListData.OrderListBean> processData(String info) {
                // info must be a JSON object that holds the order array under the orderList key.
                JSONObject obj = JSON.parseObject(info);
                return JSON.parseArray(obj.getString("orderList"), OrderListData.OrderListBean.class);
            }

            @Override
            public void onRefreshSuccess(List<OrderListData.OrderListBean> list, int dataCount) {
                mLoadHelper.hide();
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<OrderListData.OrderListBean> list, int dataCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        mRefreshView.setLoadMoreEnable(false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_order_manager;
    }

}
