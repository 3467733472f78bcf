/*
 * RefreshAdapter for course rows. onBindViewHolder hands each CourseBean to its holder. The holder
 * loads the thumb, sets the title and the views count with a suffix, and stores the position as
 * the row's tag. The click listener, set once per holder, reads that tag back to find the row.
 */
package com.welvotec.shop.college.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.college.bean.CourseBean;

/**
 * The rows of the course list: thumb, title and views; a tap goes to the item click listener.
 */
public class FeaturedCourseAdapter extends RefreshAdapter<CourseBean> {

    public FeaturedCourseAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_featured_course, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position), position);
    }

    class Vh extends RecyclerView.ViewHolder {
        ImageView mThumb;
        TextView mTitle;
        TextView mViews;

        Vh(View itemView) {
            super(itemView);
            mThumb = itemView.findViewById(R.id.iv_thumb);
            mTitle = itemView.findViewById(R.id.tv_title);
            mViews = itemView.findViewById(R.id.tv_views);
            // Set once when the holder is made; since a holder is reused for other rows, the
            // current position comes from the tag written in setData.
            itemView.setOnClickListener(v -> {
                int position = (int) v.getTag();
                // The shared ClickUtil gate is asked first; a refused tap or a missing listener
                // does nothing.
                if (canClick() && mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mList.get(position), position);
                }
            });
        }

        void setData(CourseBean bean, int position) {
            // Must be set on every bind, or a reused holder would report the position of the row
            // it showed before.
            itemView.setTag(position);
            ImgLoader.display(mContext, bean.getThumb(), mThumb);
            mTitle.setText(bean.getTitle());
            // views is a string from the bean and the resource string is appended to it, so "120"
            // becomes "120" followed by the suffix.
            mViews.setText(bean.getViews() + ResUtil.getString(R.string.college_course_11));
        }
    }
}
