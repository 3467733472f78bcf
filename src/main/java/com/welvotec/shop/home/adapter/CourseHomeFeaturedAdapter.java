/*
 * Shows CourseBean entries as thumbnail, title and view-count cards from item_course_featured. A
 * tap opens CourseDetailActivity.forwart with the tapped course's id as a string. The position
 * written into each row's tag during binding is how the single shared listener finds the bean, so
 * tag and list index must stay in step.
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
import com.welvotec.shop.college.bean.CourseBean;

import java.util.List;

public class CourseHomeFeaturedAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<CourseBean> mList;
    private View.OnClickListener onClickListener;

    public CourseHomeFeaturedAdapter(Context context, List<CourseBean> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
        // Reads mList at tap time, so the list's current contents decide which course opens.
        // Reordering the list without notifying the adapter makes a row's old tag point at another
        // course.
        onClickListener = v -> {
            if (!ClickUtil.canClick()) {
                return;
            }
            Object object = v.getTag();
            if (null != object) {
                int position = (int) object;
                // getCourseId() + "" yields a String whatever type the getter returns.
                CourseDetailActivity.forwart(mList.get(position).getCourseId() + "");
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_course_featured, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Vh vh = (Vh) holder;
        vh.setData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(mList) ? 0 : mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {

        RoundImageView vThumb;
        TextView vName;
        TextView vViews;

        public Vh(View itemView) {
            super(itemView);
            vThumb = itemView.findViewById(R.id.iv_thumb);
            vName = itemView.findViewById(R.id.tv_title);
            vViews = itemView.findViewById(R.id.tv_views);
            itemView.setOnClickListener(onClickListener);
        }

        void setData(CourseBean bean, int position) {
            // Set first on each bind, since this holder may be reused for a different position.
            itemView.setTag(position);
            ImgLoader.display(mContext, bean.getThumb(), vThumb);
            vName.setText(bean.getTitle());
            vViews.setText(bean.getViews() + "人看过");
        }
    }
}
