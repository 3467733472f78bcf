/*
 * List adapter that shows each CourseBean as a thumbnail, title and description row and reports
 * row clicks to the item click listener. One shared click listener serves every row, and each row
 * finds its data through the position stored in its view tag at bind time.
 */
package com.welvotec.shop.evaluation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.lib.view.RoundImageView;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.college.bean.CourseBean;

public class EvaMgrAdapter extends RefreshAdapter<CourseBean> {
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When canClick() returns false the tap is ignored and no listener is called.
            if (!canClick()) {
                return;
            }
            Object tag = v.getTag();
            if (tag != null) {
                // The tag is the adapter position written by setData, used to fetch the matching
                // bean from mList; an unbound view has no tag and is skipped.
                int position = (int) tag;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mList.get(position), position);
                }
            }
        }
    };

    public EvaMgrAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Vh(mInflater.inflate(R.layout.item_eva_mgr, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof Vh) {
            ((Vh) viewHolder).setData(mList.get(i), i);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() ;
    }

    class Vh extends RecyclerView.ViewHolder {
        RoundImageView mThumb;
        TextView mReview;
        TextView mTitle;

        public Vh(@NonNull View itemView) {
            super(itemView);
            mThumb = itemView.findViewById(R.id.iv_thumb);
            mReview = itemView.findViewById(R.id.tv_review);
            mTitle = itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(CourseBean bean, int position) {
            // Stores the position on the row view so the shared click listener can map the tap
            // back to this bean.
            itemView.setTag(position);
            ImgLoader.display(mContext, bean.getThumb(), mThumb);
            mTitle.setText(bean.getTitle());
            mReview.setText(bean.getDesc());
        }
    }

}
