/*
 * Lists months as single-choice rows. Each DateList carries its own check flag, which this adapter
 * both draws and updates. A click moves the flag to the clicked month, then notifies the item
 * listener.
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
import com.welvotec.shop.purse.bean.DateList;

/**
 * The month menu of a bill tab; the chosen month is checked.
 */
public class PurseDateAdapter extends RefreshAdapter<DateList> {

    public PurseDateAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(mInflater.inflate(R.layout.item_purse_sort, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DateList bean = mList.get(position);
        TextView name = holder.itemView.findViewById(R.id.tv_name);
        name.setText(bean.getDate());
        // The chosen state is shown twice: as the text's selected state and as the visible check
        // icon.
        name.setSelected(bean.isCheck());
        holder.itemView.findViewById(R.id.iv_check).setVisibility(bean.isCheck() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // A reference comparison leaves exactly the clicked item checked, even if two months
            // have the same text.
            for (DateList item : mList) {
                // Only the flags change here; the rows show the new choice only after they are
                // bound again.
                item.setCheck(item == bean);
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(bean, holder.getAdapterPosition());
            }
        });
    }
}
