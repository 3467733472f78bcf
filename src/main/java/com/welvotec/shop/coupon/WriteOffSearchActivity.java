/*
 * Shows a vertically scrolling, pageable list of write-off records in a CommonRefreshView, and can
 * be opened from anywhere through the static forwart. main binds the refresh view, installs a data
 * helper and only then calls initData, so the helper is already in place when loading starts. The
 * helper hands out one lazily created WriteOffAdapter and requests each page p through
 * OrderApiRequest.verifyList with VHWriteOffList.TAB_ALL. It turns the response text into
 * WriteOffBean items by reading the response's list field.
 */
package com.welvotec.shop.coupon;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvotec.lib.api.OrderApiRequest;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.list.CommonRefreshView;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.coupon.adapter.WriteOffAdapter;
import com.welvotec.shop.coupon.bean.WriteOffBean;
import com.welvotec.shop.coupon.vh.VHWriteOffList;

import java.util.List;

public class WriteOffSearchActivity extends AbsActivity {

    private CommonRefreshView mRefreshView;
    private WriteOffAdapter mAdapter;


    /**
     * Starts this screen from whichever activity ActivityStackManager reports as the top one, so
     * callers need no Context of their own.
     */
    public static void forwart() {
        Activity topActivity = ActivityStackManager.getInstance().topActivity();
        topActivity.startActivity(new Intent(topActivity, WriteOffSearchActivity.class));
    }

    @Override
    protected void main() {
        super.main();
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setBackgroundColor(ResUtil.getColor(R.color.s_c_bg));
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        initDataHelper();
        mRefreshView.initData();
    }


    private void initDataHelper() {
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<WriteOffBean>() {
            @Override
            public RefreshAdapter<WriteOffBean> getAdapter() {
                // Created on the first request and reused afterwards, so every call hands the
                // refresh view the same adapter instance.
                if (mAdapter == null) {
                    mAdapter = new WriteOffAdapter(mContext);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                OrderApiRequest.verifyList(VHWriteOffList.TAB_ALL,p,callback);
            }

            @Override
            public List<WriteOffBean> processData(String info) {
                // Expects an object whose list field holds the array; for example, a response of
                // {"list":[{...},{...}]} yields two WriteOffBean items.
                JSONObject obj = JSON.parseObject(info);
                return JSON.parseArray(obj.getString("list"), WriteOffBean.class);
            }

            @Override
            public void onRefreshSuccess(List<WriteOffBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<WriteOffBean> list, int listCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_write_off_search;
    }
}
