/*
 * Binds order-list entries from OrderListData into rows inflated from item_order_manager and
 * reports row taps. onCreateViewHolder builds a Vh, and onBindViewHolder passes it the entry at
 * that position. Vh.setData fills the text and thumbnail and records the position as the row's
 * tag. The shared click listener reads that tag back and hands the matching mList entry to
 * mOnItemClickListener2.
 */
package com.welvotec.shop.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.order.bean.OrderListData;

/**
 * Describe：订单列表adapter
 */
public class OrderListAdapter extends RefreshAdapter<OrderListData.OrderListBean> {

    public OrderListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; passing
        // parent still lets the layout root's layout parameters apply.
        return new Vh(mInflater.inflate(R.layout.item_order_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Vh) {
            ((Vh) holder).setData(mList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    class Vh extends RecyclerView.ViewHolder {

        ImageView mLogo;
        TextView mTitle;
        TextView mOrder;
        RoundedImageView mThumb;
        TextView mName;
        TextView mDate;
        TextView mBuyer;
        TextView mPrice;

        public Vh(View itemView) {
            super(itemView);
            mLogo = itemView.findViewById(R.id.iv_logo);
            mTitle = itemView.findViewById(R.id.tv_title);
            mOrder = itemView.findViewById(R.id.tv_order_num);
            mThumb = itemView.findViewById(R.id.iv_thumb);
            mName = itemView.findViewById(R.id.tv_name);
            mDate = itemView.findViewById(R.id.tv_date);
            mBuyer = itemView.findViewById(R.id.tv_buyer);
            mPrice = itemView.findViewById(R.id.tv_price);
            // Every row shares the one listener field, which is assigned in the adapter's field
            // initializer before any holder can be created, so it is already set here.
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(OrderListData.OrderListBean bean, int position) {
            // The tag is set before the null check, so a tap still resolves to this position when
            // the bean is null; the views then keep what they showed before.
            itemView.setTag(position);
            if (bean != null) {
                mTitle.setText(bean.getOrderStatusDesc());
                mName.setText(bean.getGoodsName());
                mBuyer.setText(String.format(ResUtil.getString(R.string.coupon_18), bean.getNickname()));
                ImgLoader.display(mContext, bean.getGoodsThumb(), mThumb);
                // The date is cleared rather than filled, so a recycled row shows no date.
                mDate.setText("");
                mOrder.setText("订单编号" + bean.getOrderId());
                mPrice.setText(String.format(ResUtil.getString(R.string.common_yuan_1), bean.getTotalPrice()));
            }
        }

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!canClick()) {
                return;
            }
            Object tag = view.getTag();
            if (tag != null) {
                // The tag holds the adapter position from the last bind: a row bound at position 3
                // passes mList.get(3) and 3 to the listener, with 0 as the middle argument.
                int position = (int) tag;
                if (mOnItemClickListener2 != null) {
                    mOnItemClickListener2.onItemClick(mList.get(position), 0, position);
                }
            }
        }
    };

}
