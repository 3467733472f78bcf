/*
 * Lists the shop's withdrawals in a paging refresh view. The view calls loadData with a page
 * number, turns each answer into WithDrawBean rows through processData and feeds them to the
 * adapter. The adapter reuses the bill row layout, and the list does nothing extra on success or
 * failure.
 */
package com.welvotec.shop.purse;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.welvotec.lib.api.FinanceApiRequest;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.list.CommonRefreshView;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.common.AbsCommonActivity;
import com.welvotec.shop.purse.bean.WithDrawBean;

import java.util.List;

/**
 * The shop's withdrawals, page by page, from finance/withdrawLog.
 */
public class WithDrawRecordsActivity extends AbsCommonActivity {

    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        activity.startActivity(new Intent(activity, WithDrawRecordsActivity.class));
    }

    @Override
    protected void main() {
        super.main();
        setTitle("提现记录");
        // The layout act_common_refresh must contain this view with the id refreshView.
        CommonRefreshView refreshView = findViewById(R.id.refreshView);
        refreshView.setLayoutManager(new LinearLayoutManager(mContext));
        // An inline adapter that borrows item_bill, so the title, date and price slots hold the
        // withdrawal's fields.
        RefreshAdapter<WithDrawBean> adapter = new RefreshAdapter<WithDrawBean>(mContext) {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_bill, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                WithDrawBean bean = mList.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(bean.getPayee() + " " + bean.getStatus());
                ((TextView) holder.itemView.findViewById(R.id.tv_date)).setText(bean.getTime());
                ((TextView) holder.itemView.findViewById(R.id.tv_price)).setText(bean.getAmount());
            }
        };
        // The refresh view uses this helper to get the adapter, fetch pages and parse them.
        refreshView.setDataHelper(new CommonRefreshView.DataHelper<WithDrawBean>() {
            @Override
            public RefreshAdapter<WithDrawBean> getAdapter() {
                return adapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // The page number comes from the refresh view and is passed on unchanged.
                FinanceApiRequest.withdrawLog(p, callback);
            }

            @Override
            public List<WithDrawBean> processData(String info) {
                // The info string must be a JSON array; each element becomes one WithDrawBean.
                return JSON.parseArray(info, WithDrawBean.class);
            }

            // The four result hooks are empty: the refresh view itself fills the adapter, and no
            // extra handling is needed.
            @Override
            public void onRefreshSuccess(List<WithDrawBean> list, int count) {
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<WithDrawBean> list, int count) {
            }

            @Override
            public void onLoadMoreFailure() {
            }
        });
        // Starts the first load; it must come after setDataHelper, because the load runs through
        // the helper.
        refreshView.initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_common_refresh;
    }
}
