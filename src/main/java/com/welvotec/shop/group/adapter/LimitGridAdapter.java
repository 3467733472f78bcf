/*
 * Turns a list of weekday numbers into one centered text cell per entry. onCreateViewHolder builds
 * a padded TextView in code, with no layout file. onBindViewHolder maps each number to its label,
 * and getItemCount sizes the grid from the list.
 */
package com.welvotec.shop.group.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.basic.DpUtil;

import java.util.List;

/**
 * The weekdays a coupon or group buy may be used on ("1".."7" shown as 周一..周日), one cell each.
 */
public class LimitGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Index 0 is Monday. Binding subtracts one from the day number, so "1" shows 周一 and "7" shows
     * 周日.
     */
    private static final String[] DAYS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
    /**
     * Kept by reference. If the list is changed elsewhere, the adapter must be notified before the
     * grid redraws.
     */
    private final List<String> mList;

    /**
     * context is not stored. A null limitWeek is accepted and yields zero cells.
     */
    public LimitGridAdapter(Context context, List<String> limitWeek) {
        mList = limitWeek;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(parent.getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, DpUtil.dp2px(5), 0, DpUtil.dp2px(5));
        // Empty anonymous subclass, needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(tv) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(DAYS[Integer.parseInt(mList.get(position)) - 1]);
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
