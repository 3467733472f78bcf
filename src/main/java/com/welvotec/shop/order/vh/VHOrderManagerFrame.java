/*
 * Shows one tab's pages of write-off records in a refresh list, with the tab chosen by the first
 * constructor argument. processArguments stores that tab, and init sets up the loading helper, a
 * vertical list and a DataHelper. loadData then asks the refresh view to start. The helper passes
 * the tab and page number to OrderApiRequest.verifyList, reads records from the response's list
 * array and shows them through a lazily built OrderManagerAdapter.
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
import com.welvotec.shop.coupon.bean.WriteOffBean;
import com.welvotec.shop.order.adapter.OrderManagerAdapter;

import java.util.List;

/**
 * Describe：订单管理分页列表
 */
public class VHOrderManagerFrame extends AbsCommonViewHolder {

    private CommonRefreshView mRefreshView;
    private OrderManagerAdapter mAdapter;
    private LoadHelper mLoadHelper;

    /**
     * Stays 0, which is TAB_ALL, when no argument is given; it has no initializer, so a value set
     * while the superclass constructor runs is not reset afterwards.
     */
    private int mTab;

    public final static int TAB_ALL = 0;
    public final static int TAB_GROUP = 1;
    public final static int TAB_COUPON = 2;

    public VHOrderManagerFrame(Context context, ViewGroup parentView, Object... data) {
        super(context, parentView, data);
    }

    @Override
    protected void processArguments(Object... data) {
        if (data != null && data.length > 0) {
            // The first argument must be a boxed Integer: the cast unboxes it, so another type
            // throws ClassCastException and a null throws NullPointerException.
            mTab = (int) data[0];
        }
    }

    @Override
    public void init() {
        mLoadHelper = new LoadHelper(findViewById(R.id.loading_layout));
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setBackgroundColor(ResUtil.getColor(R.color.s_c_bg));
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        initDataHelper();
    }

    private void initDataHelper() {
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<WriteOffBean>() {
            @Override
            public RefreshAdapter<WriteOffBean> getAdapter() {
                if (mAdapter == null) {
                    mAdapter = new OrderManagerAdapter(mContext);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Unlike the single order list, the page number p is sent on, so page 2 of tab 1
                // requests verifyList(1, 2, callback).
                OrderApiRequest.verifyList(mTab, p, callback);
            }

            @Override
            public List<WriteOffBean> processData(String info) {
                JSONObject obj = JSON.parseObject(info);
                return JSON.parseArray(obj.getString("list"), WriteOffBean.class);
            }

            @Override
            public void onRefreshSuccess(List<WriteOffBean> list, int dataCount) {
                // Only a successful refresh hides the loading layout; the other callbacks leave it
                // as it is.
                mLoadHelper.hide();
            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<WriteOffBean> list, int dataCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
    }

    @Override
    public void loadData() {
        mRefreshView.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_common_refresh_load;
    }

}
