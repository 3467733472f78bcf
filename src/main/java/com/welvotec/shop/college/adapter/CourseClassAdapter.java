/*
 * Single-choice list for the class filter. onBindViewHolder colours each row by its bean's check
 * flag. A tap clears the flag on every bean but the tapped one, redraws all rows, then reports the
 * bean and its position. The beans are the caller's own objects, so the check state lives on in
 * them.
 */
package com.welvotec.shop.college.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.view.list.OnItemClickListener;
import com.welvotec.shop.R;
import com.welvotec.shop.college.bean.CourseClassBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The class drop-down of the course list; the checked class is shown in the theme colour.
 */
public class CourseClassAdapter extends RecyclerView.Adapter<CourseClassAdapter.Vh> {
    private final LayoutInflater mInflater;
    /**
     * setList replaces this with the caller's list itself, not a copy, and sends no notification,
     * so the caller refreshes after setting it.
     */
    private List<CourseClassBean> mList = new ArrayList<>();
    private OnItemClickListener<CourseClassBean> mOnItemClickListener;

    public CourseClassAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setList(List<CourseClassBean> list) {
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener<CourseClassBean> listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_course_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh vh, int position) {
        CourseClassBean bean = mList.get(position);
        vh.mName.setText(bean.getName());
        vh.mName.setTextColor(ResUtil.getColor(bean.isCheck() ? R.color.s_c_theme : R.color.s_c_t_primary));
        vh.itemView.setOnClickListener(v -> {
            for (CourseClassBean item : mList) {
                // Compares by identity, so exactly the tapped bean ends up checked, even if two
                // beans carry the same name.
                item.setCheck(item == bean);
            }
            // Every row is rebound, so both the old and the new checked rows recolour.
            notifyDataSetChanged();
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(bean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // setList may store null, which counts as no rows.
        return mList == null ? 0 : mList.size();
    }

    static class Vh extends RecyclerView.ViewHolder {
        TextView mName;

        Vh(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_name);
        }
    }
}
