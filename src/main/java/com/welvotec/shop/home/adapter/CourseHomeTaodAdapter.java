/*
 * Shows Home1Data.CourseListBean entries as RecyclerView rows from item_course_featured, each with
 * a thumbnail, a title and a view count. Each bind stores the row position as the item view's tag.
 * One listener, built in the constructor and shared by all rows, reads that tag and opens
 * CourseDetailActivity for the course at that position. A null or empty list produces no rows.
 */
package com.welvotec.shop.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.basic.ClickUtil;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.lib.view.RoundImageView;
import com.welvotec.shop.R;
import com.welvotec.shop.college.CourseDetailActivity;
import com.welvotec.shop.home.bean.Home1Data;

import java.util.List;

public class CourseHomeTaodAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<Home1Data.CourseListBean> mList;
    private LayoutInflater mInflater;
    private View.OnClickListener onClickListener;

    public CourseHomeTaodAdapter(Context context, List<Home1Data.CourseListBean> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(mContext);
        // Tapping a row does nothing when ClickUtil.canClick() returns false or the view has no
        // position tag.
        onClickListener = view -> {
            if (!ClickUtil.canClick()) return;
            Object tag = view.getTag();
            if (tag != null) {
                int position = (int) tag;
                // String concatenation turns the course id into the text form that forwart takes;
                // for example, id 42 is passed as "42".
                CourseDetailActivity.forwart(mList.get(position).getCourseId() + "");
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_course_featured, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Vh vh = (Vh) holder;
        vh.setData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(mList) ? 0 : mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {
        TextView vViews;
        RoundImageView vThumb;
        TextView vName;

        public Vh(View itemView) {
            super(itemView);
            vThumb = itemView.findViewById(R.id.iv_thumb);
            vName = itemView.findViewById(R.id.tv_title);
            vViews = itemView.findViewById(R.id.tv_views);
            // The listener is already built by the adapter constructor, so every holder shares it.
            itemView.setOnClickListener(onClickListener);
        }

        void setData(Home1Data.CourseListBean bean, int position) {
            // Overwritten on each bind, so after recycling the shared listener resolves the entry
            // the row now shows.
            itemView.setTag(position);
            ImgLoader.display(mContext, bean.getThumb(), vThumb);
            vName.setText(bean.getTitle());
            // The view count is followed by a fixed label, so a count of 0 still shows a line of
            // text.
            vViews.setText(bean.getViews() + "人看过");
        }
    }
}
