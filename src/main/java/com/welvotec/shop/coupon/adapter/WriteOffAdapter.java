/*
 * Binds write-off records into rows that show a type logo, type title, order number, product image
 * and name, date, buyer and two prices. The row position is stored as the row's tag at bind time.
 * One shared listener turns a tap into an onItemClick call with the bean from mList and action
 * code 0. Type 1, 2 or 3 picks the logo, and the remaining fields come straight from the bean,
 * several of them through resource format strings.
 */
package com.welvotec.shop.coupon.adapter;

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

public class WriteOffAdapter extends RefreshAdapter<WriteOffBean>{

    /**
     * Ignores taps when canClick returns false and when the row carries no tag; otherwise a row
     * bound at position 5 reports mList.get(5).
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object tag = v.getTag();
            if (tag != null) {
                int position = (int) tag;
                if (mOnItemClickListener2 != null) {
                    mOnItemClickListener2.onItemClick(mList.get(position), 0, position);
                }
            }
        }
    };

    public WriteOffAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_write_off,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Vh) {
            ((Vh)holder).setData(mList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    class Vh extends RecyclerView.ViewHolder {

        ImageView mLogo; // logo
        TextView mTitle; // 类型title
        TextView mOrder; // 订单号
        ImageView mThumb; // 图片
        TextView mName; // 名称
        TextView mDate; // 日期
        TextView mBuyer; // 购买人
        TextView mMarketPrice; // 划线价
        TextView mPrice; // 购买价格


        public Vh(@NonNull View itemView) {
            super(itemView);
            mLogo = itemView.findViewById(R.id.iv_logo);
            mTitle = itemView.findViewById(R.id.tv_title);
            mOrder = itemView.findViewById(R.id.tv_order_num);
            mThumb = itemView.findViewById(R.id.iv_thumb);
            mName = itemView.findViewById(R.id.tv_name);
            mDate = itemView.findViewById(R.id.tv_date);
            mBuyer = itemView.findViewById(R.id.tv_buyer);
            mMarketPrice = itemView.findViewById(R.id.tv_market_price);
            mPrice = itemView.findViewById(R.id.tv_price);

            // The listener is set on the whole row; no view inside it gets a listener of its own
            // here.
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(WriteOffBean bean, int position) {
            // Set before the null check, so even a row with a null bean still carries its
            // position.
            itemView.setTag(position);
            // For a null bean, every view keeps the content of its previous bind.
            if (bean != null) {
                // A type other than 1, 2 or 3 leaves the logo unchanged, so a recycled row keeps
                // the image of the record it showed before.
                switch (bean.getType()) {
                    case 1: // 拼团
                        mLogo.setImageDrawable(ResUtil.getDrawable(R.mipmap.ic_writeoff_group));
                        break;
                    case 2: // 优惠券
                        mLogo.setImageDrawable(ResUtil.getDrawable(R.mipmap.ic_writeoff_coupon));
                        break;
                    case 3:
                        mLogo.setImageDrawable(ResUtil.getDrawable(R.mipmap.ic_writeoff_scan));
                        break;
                }
                mTitle.setText(bean.getTypeName());
                mName.setText(bean.getName());
                mDate.setText(bean.getAddTime());
                // Order number, buyer and both prices are placed into resource format strings
                // rather than set as plain text.
                mOrder.setText(String.format(ResUtil.getString(R.string.coupon_17), bean.getOrderSn()));
                mBuyer.setText(String.format(ResUtil.getString(R.string.coupon_18), bean.getNickname()));
                mMarketPrice.setText(String.format(ResUtil.getString(R.string.coupon_19), bean.getMarketPrice()));
                mPrice.setText(String.format(ResUtil.getString(R.string.coupon_20), bean.getPrice()));
                ImgLoader.display(mContext, bean.getImages(), mThumb);
            }
        }
    }
}
