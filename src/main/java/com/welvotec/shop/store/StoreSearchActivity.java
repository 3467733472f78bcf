/*
 * Shows a vertical list in a CommonRefreshView, filled from the bundled asset test_withdraw.json
 * parsed into WithDrawBean objects; no network request is made. main sets the layout manager and
 * then calls loadData.
 */
package com.welvotec.shop.store;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.FileUtils;
import com.welvotec.lib.view.list.CommonRefreshView;
import com.welvotec.shop.R;
import com.welvotec.shop.purse.bean.WithDrawBean;
import com.welvotec.shop.store.adapter.StoreSearchAdapter;

import java.util.List;

public class StoreSearchActivity extends AbsActivity {

    private CommonRefreshView mRefreshView;
    private StoreSearchAdapter mAdapter;

    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        activity.startActivity(new Intent(activity, StoreSearchActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_store_search;
    }

    @Override
    protected void main() {
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        loadData();
    }

    /**
     * Creates and attaches the adapter only on the first call and reuses it after that. Every call
     * re-reads the asset and replaces the adapter's whole list through setList.
     */
    public void loadData() {
        if (mAdapter == null) {
            mAdapter = new StoreSearchAdapter(mContext);
            mRefreshView.setRecyclerViewAdapter(mAdapter);
        }
        String json = FileUtils.getJsonFromAssets("test_withdraw.json");
        List<WithDrawBean> data = JSON.parseArray(json, WithDrawBean.class);
        mAdapter.setList(data);
    }
}
