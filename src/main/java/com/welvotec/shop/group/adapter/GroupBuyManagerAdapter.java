/*
 * Binds GroupBean items to item_group_manager rows and reports taps through mOnItemClickListener2.
 * setData tags each row view and its status button with the adapter position. Two shared listeners
 * read that tag back to fetch the bean from mList. A row tap reports type 0; a status-button tap
 * reports type 1, and only when the bean's status is 1. Both listeners return early when
 * canClick() refuses the tap.
 */
package com.welvotec.shop.group.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.view.RoundImageView;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.group.bean.GroupBean;

public class GroupBuyManagerAdapter extends RefreshAdapter<GroupBean> {

    public GroupBuyManagerAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_group_manager, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only rows created as Vh get bound; any other holder type is left as it is.
        if (holder instanceof Vh) {
            ((Vh) holder).setData(mList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * Finds its views once and wires the adapter's two shared listeners in the constructor.
     * Per-item content arrives later through setData.
     */
    class Vh extends RecyclerView.ViewHolder {

        RoundImageView mThumb;
        TextView mTitle;
        TextView mOffShelf;
        TextView mOldPrice;
        TextView mNowPrice;
        TextView mInStock;
        TextView mBought;
        TextView mRemaining;
        TextView mWrittenOff;

        public Vh(View itemView) {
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

            mOffShelf.setOnClickListener(mOnOffShelfListener);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(GroupBean bean, int position) {
            // The tags are reset on every bind because a recycled row can move to a new position,
            // and the listeners look up the bean by this tag.
            itemView.setTag(position);
            mOffShelf.setTag(position);

            ImgLoader.display(mContext, bean.getThumb(), mThumb);
            mTitle.setText(bean.getTitle());
            // Each text line fills a single bean value into a format string taken from resources.
            mOldPrice.setText(String.format(ResUtil.getString(R.string.group_buy_3), bean.getOldPrice()));
            mNowPrice.setText(String.format(ResUtil.getString(R.string.group_buy_4), bean.getNowPrice()));
            mInStock.setText(String.format(ResUtil.getString(R.string.group_buy_5), bean.getInStock()));
            mBought.setText(String.format(ResUtil.getString(R.string.group_buy_6), bean.getBought()));
            mRemaining.setText(String.format(ResUtil.getString(R.string.group_buy_7), bean.getRemaining()));
            mWrittenOff.setText(String.format(ResUtil.getString(R.string.group_buy_8), bean.getWrittenOff()));

            // Status 0, 1 and 2 each choose a label and color for the button. Only status 1 uses
            // the theme color, and it is also the only state in which tapping the button is
            // reported.
            if (bean.getStatus() == 0) {
                mOffShelf.setText(ResUtil.getString(R.string.group_buy_59));
                mOffShelf.setTextColor(ResUtil.getColor(R.color.s_c_t_assist));
            } else if (bean.getStatus() == 1) {
                mOffShelf.setText(ResUtil.getString(R.string.group_buy_2));
                mOffShelf.setTextColor(ResUtil.getColor(R.color.s_c_theme));
            } else if (bean.getStatus() == 2) {
                mOffShelf.setText(ResUtil.getString(R.string.group_buy_60));
                mOffShelf.setTextColor(ResUtil.getColor(R.color.s_c_t_assist));
            }
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            // Unboxes the Integer position that setData stored as the tag.
            int position = (int) tag;
            if (mOnItemClickListener2 != null) {
                mOnItemClickListener2.onItemClick(mList.get(position), 0, position);
            }
        }
    };

    private View.OnClickListener mOnOffShelfListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            int position = (int) tag;
            // For status 0 or 2 the tap is ignored, so no type-1 event is sent.
            if (mList.get(position).getStatus() == 1 && mOnItemClickListener2 != null) {
                mOnItemClickListener2.onItemClick(mList.get(position), 1, position);
            }
        }
    };
}
