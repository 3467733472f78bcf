/*
 * Lists WithDrawBean records, putting payee, amount and time in the name, address and location
 * text views. Row taps go to the position-only mOnItemClickListener of RefreshAdapter, not the
 * typed mOnItemClickListener2 that the other RefreshAdapter subclasses here use.
 */
package com.welvotec.shop.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.purse.bean.WithDrawBean;

public class StoreSearchAdapter extends RefreshAdapter<WithDrawBean> {
    public StoreSearchAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_store_search, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Vh) {
            ((Vh) holder).setData(mList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // When canClick() returns false, the tap is dropped and no listener is called.
            if (!canClick()) {
                return;
            }
            Object o = view.getTag();
            if (o != null) {
                int position = (int) o;
                if (mOnItemClickListener != null) {
                    // The bean is looked up in mList at tap time using the tagged position, so it
                    // reflects the list as it is when tapped, not as it was at bind time.
                    mOnItemClickListener.onItemClick(mList.get(position), position);
                }
            }
        }
    };

    class Vh extends RecyclerView.ViewHolder {

        TextView mTvName;
        TextView mTvAddr;
        TextView mTvLocation;

        public Vh(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvAddr = itemView.findViewById(R.id.tv_addr);
            mTvLocation = itemView.findViewById(R.id.tv_location);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(WithDrawBean bean, int position) {
            // The position tag is what the tap handler uses to look up the bean.
            itemView.setTag(position);
            mTvName.setText(bean.getPayee());
            mTvAddr.setText(bean.getAmount());
            mTvLocation.setText(bean.getTime());
        }
    }
}
