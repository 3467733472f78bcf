/*
 * Shows group-buy entries in a `RefreshAdapter` list, one `item_my_collection` row per
 * `ResentData.GroupBuyListBean`. Each bind stores the row's adapter position as a tag on its item
 * view. One shared click listener reads that tag back and opens `StarDetailActivity` for the
 * matching entry in `mList`.
 */
package com.welvotec.shop.start.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.start.StarDetailActivity;
import com.welvotec.shop.start.bean.ResentData;

public class ResentAdapter extends RefreshAdapter<ResentData.GroupBuyListBean> {

    /**
     * One listener serves every row. It returns early when `canClick()` is false, then looks up
     * the clicked item in `mList` using the position tag stored at bind time.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object obj = v.getTag();
            int position;
            if (obj != null) {
                position = (int) obj;
                // The group-buy id is turned into a String by appending "", so 42 is passed as
                // "42".
                StarDetailActivity.forwart(mList.get(position).getGroupBuyId() + "");
            }
        }
    };

    public ResentAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_my_collection, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        if (vh instanceof Vh) {
            ((Vh) vh).setData(mList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * The row layout also has a select button, which only receives a position tag here and has no
     * listener.
     */
    class Vh extends RecyclerView.ViewHolder {
        View vLine;
        RoundedImageView mIvImage;
        TextView mTvTitle;
        TextView mTvViews;
        ImageView mBtnSelect;

        public Vh(View itemView) {
            super(itemView);
            vLine = itemView.findViewById(R.id.v_line);
            mBtnSelect = itemView.findViewById(R.id.iv_select);
            mIvImage = itemView.findViewById(R.id.iv_thumb);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvViews = itemView.findViewById(R.id.tv_views);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(ResentData.GroupBuyListBean bean, int position) {
            // The tag is set before the null check, so a row whose bean is null still carries its
            // position for the click listener.
            itemView.setTag(position);
            if (bean != null) {
                itemView.setTag(position);
                mBtnSelect.setTag(position);
                // Only the first row hides its divider line, so no line appears above the top
                // item.
                if (position == 0) {
                    vLine.setVisibility(View.GONE);
                } else {
                    vLine.setVisibility(View.VISIBLE);
                }
                ImgLoader.display(mContext, bean.getThumb(), mIvImage);
                // Appending "" hands `setText` a String whatever type `getDesc()` returns.
                mTvViews.setText( bean.getDesc()+"");
                mTvTitle.setText(bean.getGoodsName());
            }
        }
    }
}
