/*
 * Shows a paged pull-to-refresh list of write-off records for one tab. The tab index comes from
 * the first constructor argument and is passed with every verifyList page request. The data helper
 * creates the adapter once and turns each response's "list" array into WriteOffBean rows. loadData
 * reloads through the refresh view, so init must have run before it.
 */
package com.welvotec.shop.coupon.vh;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvotec.lib.api.OrderApiRequest;
import com.welvotec.lib.base.AbsCommonViewHolder;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.list.CommonRefreshView;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.coupon.adapter.WriteOffAdapter;
import com.welvotec.shop.coupon.bean.WriteOffBean;

import java.util.List;

/**
 * 核销列表
 */
public class VHWriteOffList extends AbsCommonViewHolder {

    /**
     * Tab codes passed as the first constructor argument and forwarded unchanged to verifyList;
     * TAB_ALL (0) is also the value mTab keeps when no argument is given.
     */
    public static final int TAB_ALL = 0;
    public static final int TAB_GROUP = 1;
    public static final int TAB_COUPON = 2;
    public static final int TAB_SCAN = 3;
    private int mTab;
    private CommonRefreshView mRefreshView;
    private WriteOffAdapter mAdapter;

    public VHWriteOffList(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    @Override
    protected void processArguments(Object... args) {
        if (args != null && args.length > 0) {
            // Unboxing cast; the first argument must be an Integer or this throws.
            mTab = (int) args[0];
        }
    }

    @Override
    public void init() {
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setBackgroundColor(ResUtil.getColor(R.color.s_c_bg));
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        initDataHelper();
    }

    private void initDataHelper() {
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<WriteOffBean>() {
            @Override
            public RefreshAdapter<WriteOffBean> getAdapter() {
                // Created once on first request and reused, so the same adapter backs every
                // refresh and page.
                if (mAdapter == null) {
                    mAdapter = new WriteOffAdapter(mContext);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // The tab is passed before the page number here, the reverse of couponList's
                // argument order.
                OrderApiRequest.verifyList(mTab, p, callback);
            }

            @Override
            public List<WriteOffBean> processData(String info) {
                JSONObject obj = JSON.parseObject(info);
                // Only the "list" field of the response object becomes rows; other fields are
                // ignored.
                return JSON.parseArray(obj.getString("list"), WriteOffBean.class);
            }

            // No extra work is done on page results or failures; these four hooks are empty.
            @Override
            public void onRefreshSuccess(List<WriteOffBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<WriteOffBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });

    }

    @Override
    public void loadData() {
        // mRefreshView is assigned in init, so calling this before init throws a
        // NullPointerException.
        mRefreshView.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_common_refresh;
    }
}
