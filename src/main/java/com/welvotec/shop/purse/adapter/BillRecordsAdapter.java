/*
 * Binds bills to the item_bill row. The title and amount come from the nested BillInfoBean, and
 * the date comes from the bill itself. A bill without info still shows its date, with a blank
 * title and amount.
 */
package com.welvotec.shop.purse.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.purse.bean.BillBean;
import com.welvotec.shop.purse.bean.BillInfoBean;

/**
 * Bill rows of a wallet tab: title, time and signed amount.
 */
public class BillRecordsAdapter extends RefreshAdapter<BillBean> {

    public BillRecordsAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The anonymous holder only wraps the row; binding looks views up by id each time.
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_bill, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BillBean bean = mList.get(position);
        // getBillInfo may be null, which is why both info-based fields below are guarded.
        BillInfoBean info = bean.getBillInfo();
        ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(info == null ? "" : info.getTitle());
        ((TextView) holder.itemView.findViewById(R.id.tv_date)).setText(bean.getBillDate());
        ((TextView) holder.itemView.findViewById(R.id.tv_price)).setText(info == null ? "" : info.getAmount());
    }
}
