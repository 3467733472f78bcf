/*
 * Binds coupon entries into rows that show a thumbnail, title, two prices, stock figures and a
 * status button, and reports taps to the item click listener. Each bind stores the row position as
 * the tag of both the row and the status button, and the two shared listeners read it back to find
 * the bean in mList. A tap on the row reports action 0. A tap on the status button reports action
 * 1, and only for a coupon whose status is 1, the state whose button uses the theme color.
 */
package com.welvotec.shop.coupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.view.RoundImageView;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.coupon.bean.CouponBean;

public class CouponManagerAdapter extends RefreshAdapter<CouponBean>{

    /**
     * Shared by every row: the position tag set in setData picks the bean, so a row bound at
     * position 3 reports mList.get(3) with action code 0. Taps are dropped when canClick returns
     * false.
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

    /**
     * Shared by every status button: it reads the same position tag but passes action code 1 only
     * when that coupon's status is 1, so taps on buttons with status 0 or 2 do nothing.
     */
    private View.OnClickListener mOnOffShelfListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object tag = v.getTag();
            if (tag != null) {
                int position = (int) tag;
                if (mList.get(position).getStatus() == 1) {
                    if (mOnItemClickListener2 != null) {
                        mOnItemClickListener2.onItemClick(mList.get(position), 1, position);
                    }
                }

            }
        }
    };


    public CouponManagerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_coupon_manager,parent,false));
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

        RoundImageView mThumb; // 商品图
        TextView mTitle; // 功效
        TextView mOffShelf; // 下架按钮
        TextView mOldPrice; // 原价
        TextView mNowPrice; // 现价
        TextView mInStock; // 库存
        TextView mBought; // 已购
        TextView mRemaining; // 剩余
        TextView mWrittenOff; // 已核销


        public Vh(@NonNull View itemView) {
            super(itemView);
            mThumb = itemView.findViewById(R.id.iv_thumb);
            mTitle = itemView.findViewById(R.id.tv_title);
            mOffShelf = itemView.findViewById(R.id.tv_off_shelf);
            mOldPrice = itemView.findViewById(R.id.tv_old_price);
            mNowPrice = itemView.findViewById(R.id.tv_now_price);
            mInStock = itemView.findViewById(R.id.tv_in_stock);
            mBought = itemView.findViewById(R.id.tv_bought);
            mRemaining = itemView.findViewById(R.id.tv_remaining_stock);
            mWrittenOff = itemView.findViewById(R.id.tv_written_off);

            // Listeners are attached once per holder; which coupon they act on comes from the tag
            // that is refreshed on each bind.
            mOffShelf.setOnClickListener(mOnOffShelfListener);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(CouponBean bean, int position) {
            // Both tags are rewritten on every bind, because a recycled holder would otherwise
            // report the position of the row it showed before.
            itemView.setTag(position);
            mOffShelf.setTag(position);
            ImgLoader.display(mContext, bean.getThumb(), mThumb);
            mTitle.setText(bean.getTitle());
            // Each figure is inserted into a format string from resources, so the resource text
            // decides where and how the value appears.
            mOldPrice.setText(String.format(ResUtil.getString(R.string.coupon_2), bean.getResistPrice()));
            mNowPrice.setText(String.format(ResUtil.getString(R.string.coupon_3), bean.getBuyPrice()));
            mInStock.setText(String.format(ResUtil.getString(R.string.group_buy_5), bean.getInStock()));
            mBought.setText(String.format(ResUtil.getString(R.string.group_buy_6), bean.getBought()));
            mRemaining.setText(String.format(ResUtil.getString(R.string.group_buy_7), bean.getRemaining()));
            mWrittenOff.setText(String.format(ResUtil.getString(R.string.group_buy_8), bean.getWrittenOff()));

            // Status picks the button's label and color: 0 and 2 use the assist color, while 1
            // uses the theme color and is the only status the button listener acts on. Any other
            // value leaves the text and color from the holder's previous bind.
            if (bean.getStatus() == 0) {
                mOffShelf.setText(ResUtil.getString(R.string.group_buy_59));
                mOffShelf.setTextColor(ResUtil.getColor(R.color.s_c_t_assist));
            } else if(bean.getStatus() == 1) {
                mOffShelf.setText(ResUtil.getString(R.string.group_buy_2));
                mOffShelf.setTextColor(ResUtil.getColor(R.color.s_c_theme));
            } else if(bean.getStatus() == 2) {
                mOffShelf.setText(ResUtil.getString(R.string.group_buy_60));
                mOffShelf.setTextColor(ResUtil.getColor(R.color.s_c_t_assist));
            }
        }
    }
}
