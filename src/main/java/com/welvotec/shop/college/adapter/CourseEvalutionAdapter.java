/*
 * Comment list adapter that shows each CommentBean's name and content. It keeps the very list
 * given to the constructor, so rows follow that list's contents while its owner adds to it and
 * notifies this adapter.
 */
package com.welvotec.shop.college.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.http.bean.CommentBean;
import com.welvotec.shop.R;

import java.util.List;

/**
 * The comments of a course (name and text), read from the list the caller keeps adding to.
 */
public class CourseEvalutionAdapter extends RecyclerView.Adapter<CourseEvalutionAdapter.Vh> {
    private final LayoutInflater mInflater;
    /**
     * Shared with the caller, not copied; getItemCount reads its current size on each call.
     */
    private final List<CommentBean> mList;

    public CourseEvalutionAdapter(Context context, List<CommentBean> list) {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public Vh onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_course_evalution, parent, false));
    }

    @Override
    public void onBindViewHolder(Vh vh, int position) {
        // Holders are reused for other rows, so both texts are set on every bind.
        vh.mName.setText(mList.get(position).getName());
        vh.mContent.setText(mList.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Vh extends RecyclerView.ViewHolder {
        TextView mName;
        TextView mContent;

        Vh(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.tv_name);
            mContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
