/*
 * Shows write-off records (WriteOffBean) in rows inflated from the same item_order_manager layout
 * and reports row taps. Each bind picks a logo icon by the record's type and formats the order
 * number, buyer and price through string resources. It also loads the record's image into the
 * thumbnail. As in the order list, the row's position is kept as its view tag, and the shared
 * click listener turns it back into the mList entry for mOnItemClickListener2.
 */
package com.welvotec.shop.order.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.coupon.bean.WriteOffBean;

/**
 * Describe：核销订单列表adapter
 */
public class OrderManagerAdapter extends RefreshAdapter<WriteOffBean> {

    public OrderManagerAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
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
        ImageView mThumb;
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
            // All rows share mOnClickListener, which is assigned when the adapter is constructed,
            // before any holder is created.
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(WriteOffBean bean, int position) {
            // Setting the tag before the null check keeps the position current for taps even when
            // bean is null.
            itemView.setTag(position);
            if (bean != null) {
                // Types 1, 2 and 3 pick the group, coupon and scan icons; any other value has no
                // case, so mLogo keeps whatever drawable it last held.
                int type = bean.getType();
                switch (type) {
                    case 1:
                        mLogo.setImageDrawable(ResUtil.getDrawable(R.mipmap.ic_writeoff_group));
                        break;
                    case 2:
                        mLogo.setImageDrawable(ResUtil.getDrawable(R.mipmap.ic_writeoff_coupon));
                        break;
                    case 3:
                        mLogo.setImageDrawable(ResUtil.getDrawable(R.mipmap.ic_writeoff_scan));
                        break;
                }
                mTitle.setText(bean.getTypeName());
                mName.setText(bean.getName());
                mDate.setText(bean.getAddTime());
                // coupon_17, coupon_18 and common_yuan_1 are used as format strings and each gets
                // exactly one argument; the price is passed as getPrice returns it, with no extra
                // formatting here.
                mOrder.setText(String.format(ResUtil.getString(R.string.coupon_17), bean.getOrderSn()));
                mBuyer.setText(String.format(ResUtil.getString(R.string.coupon_18), bean.getNickname()));
                mPrice.setText(String.format(ResUtil.getString(R.string.common_yuan_1), bean.getPrice()));
                ImgLoader.display(mContext, bean.getImages(), mThumb);
            }
        }

    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // canClick from the base adapter can veto the tap before the tag is read.
            if (!canClick()) {
                return;
            }
            Object tag = view.getTag();
            if (tag != null) {
                // A row bound at position 2 has tag 2, so the tap forwards mList.get(2) and 2,
                // with the middle argument always 0.
                int position = (int) tag;
                if (mOnItemClickListener2 != null) {
                    mOnItemClickListener2.onItemClick(mList.get(position), 0, position);
                }
            }
        }
    };

}
