/*
 * Shows saved items as thumbnail rows with a view count, and supports a selection mode switched by
 * isEditMode. Outside that mode, a row tap goes to mOnItemClickListener2 with type 0. Inside it,
 * row taps are ignored and only the select icon reacts: it flips the bean's own check flag and
 * reports type 1 when the bean becomes checked or 2 when it becomes unchecked. Because the flag
 * lives on the bean, selections survive rebinding and scrolling.
 */
package com.welvotec.shop.store.adapter;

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
import com.welvotec.shop.store.bean.MyCollectionBean;

public class MyCollectionAdapter extends RefreshAdapter<MyCollectionBean> {

    /**
     * Read during bind to show or hide the select icon, and by the row listener to block item taps
     * while selecting.
     */
    private boolean isEdit = false;
    public MyCollectionAdapter(Context context) {
        super(context);
    }

    /**
     * Calls notifyDataSetChanged so that rows already on screen pick up the new icon visibility at
     * once.
     */
    public void isEditMode(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_my_collection, parent, false));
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
            // The edit-mode check runs before canClick(), so taps ignored in edit mode never reach
            // canClick().
            if (isEdit) {
                return;
            }
            if (!canClick()) {
                return;
            }
            Object o = view.getTag();
            if (o != null) {
                int position = (int) o;
                if (mOnItemClickListener2 != null) {
                    mOnItemClickListener2.onItemClick(mList.get(position), 0, position);
                }
            }
        }
    };

    private View.OnClickListener mOnDelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!canClick()) {
                return;
            }
            Object obj = view.getTag();
            if (obj != null) {
                int position = (int) obj;
                // Worked case: an unchecked row is tapped, so setCheck(true) runs, then isCheck()
                // reads true and the reported type is 1. A second tap sets it false and reports 2.
                // The flag is read after the flip, so the event matches the new state.
                boolean isCheck = mList.get(position).isCheck();
                mList.get(position).setCheck(!isCheck);
                notifyDataSetChanged();
                if (mOnItemClickListener2 != null) {
                    mOnItemClickListener2.onItemClick(mList.get(position), (!mList.get(position).isCheck() ? 2 : 1), position);
                }
            }
        }
    };

    class Vh extends RecyclerView.ViewHolder {

        View vLine;
        ImageView mBtnSelect;
        RoundedImageView mIvImage;
        TextView mTvTitle;
        TextView mTvViews;

        public Vh(View itemView) {
            super(itemView);
            vLine = itemView.findViewById(R.id.v_line);
            mBtnSelect = itemView.findViewById(R.id.iv_select);
            mIvImage = itemView.findViewById(R.id.iv_thumb);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvViews = itemView.findViewById(R.id.tv_views);

            itemView.setOnClickListener(mOnClickListener);

            mBtnSelect.setOnClickListener(mOnDelListener);
        }

        void setData(MyCollectionBean bean, int position) {
            itemView.setTag(position);
            mBtnSelect.setTag(position);
            // The first row hides its divider, so no line is drawn above the top item.
            if (position == 0) {
                vLine.setVisibility(View.GONE);
            } else {
                vLine.setVisibility(View.VISIBLE);
            }
            mBtnSelect.setVisibility((isEdit ? View.VISIBLE : View.GONE));
            mBtnSelect.setImageResource((bean.isCheck() ? R.mipmap.ic_dync_9 : R.mipmap.ic_select_unormal));
            ImgLoader.display(mContext, bean.getThumb(), mIvImage);
            // getViews() is joined to a fixed suffix by string concatenation before display.
            mTvViews.setText(bean.getViews() + "人看过");
            mTvTitle.setText(bean.getTitle());
        }
    }
}
