/*
 * Lists income categories as plain rows in item_purse_sort. Clicking a row reports its SortBean
 * and current position to the adapter's item listener. This adapter keeps no selection of its own.
 */
package com.welvotec.shop.purse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.purse.bean.SortBean;

/**
 * The income category menu of the bill tab.
 */
public class PurseCategoryAdapter extends RefreshAdapter<SortBean> {

    public PurseCategoryAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the same row layout as the month menu, so the check icon exists but is not used
        // here.
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_purse_sort, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SortBean bean = mList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(bean.getName());
        // Hidden rather than gone, so all rows keep the same width whether or not an icon would
        // show.
        holder.itemView.findViewById(R.id.iv_check).setVisibility(View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // getAdapterPosition is read at click time, so the position stays right after rows
                // move; the listener is optional.
                mOnItemClickListener.onItemClick(bean, holder.getAdapterPosition());
            }
        });
    }
}
