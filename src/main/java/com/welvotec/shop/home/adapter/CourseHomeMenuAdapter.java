/*
 * Renders course categories as entries with an icon and a name. A tap opens
 * FeaturedCourseActivity.forwart with a fixed title string and the tapped category's class id.
 * Binding stores each row's position as its item view's tag, and the single anonymous listener
 * created in the constructor uses that tag to pick the CourseClassBean from mList.
 */
package com.welvotec.shop.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.basic.ClickUtil;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.shop.R;
import com.welvotec.shop.college.FeaturedCourseActivity;
import com.welvotec.shop.college.bean.CourseClassBean;

import java.util.List;

public class CourseHomeMenuAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<CourseClassBean> mList;
    private LayoutInflater mInflater;
    private View.OnClickListener mOnClickListener;

    public CourseHomeMenuAdapter(Context context, List<CourseClassBean> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
        // Created once and reused by every Vh, so it holds no row state; the tapped row is known
        // only from v.getTag().
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ClickUtil.canClick()) {
                    return;
                }
                Object object = v.getTag();
                // No tag means the view was never bound, so there is nothing to open.
                if (null != object) {
                    int position = (int) object;
                    CourseClassBean bean = mList.get(position);
                    // The title argument is the same literal for every category; only the class id
                    // varies.
                    FeaturedCourseActivity.forwart("课程列表", bean.getClassId());
                }
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_course_menu, parent, false));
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

        ImageView vIcon;
        TextView vName;

        public Vh(View itemView) {
            super(itemView);
            vIcon = itemView.findViewById(R.id.iv_icon);
            vName = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(CourseClassBean bean, int position) {
            // Tagging on each bind keeps the index current when RecyclerView reuses the holder: a
            // holder first bound at 0 and later at 7 then opens item 7.
            itemView.setTag(position);
            ImgLoader.display(mContext, bean.getThumb(), vIcon);
            vName.setText(bean.getName());
        }
    }
}
