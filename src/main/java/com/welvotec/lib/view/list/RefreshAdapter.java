/*
 * Base RecyclerView adapter that owns the row list and two listener slots, which subclasses fire
 * from their own row bindings. Subclasses check canClick before firing a listener. setList swaps
 * the whole list and redraws every row. insertList appends and reports only the new range, so
 * existing rows keep their views.
 */
package com.welvotec.lib.view.list;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.basic.ClickUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter of a CommonRefreshView list: holds the rows and the click listeners.
 */
public abstract class RefreshAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected LayoutInflater mInflater;
    /**
     * Created once and never reassigned here; setList and insertList change its contents, so
     * getList hands out the live list.
     */
    protected List<T> mList = new ArrayList<>();
    protected OnItemClickListener<T> mOnItemClickListener;
    protected OnItemClickListener2<T> mOnItemClickListener2;

    public RefreshAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Delegates to the shared ClickUtil gate; subclasses call it before firing a listener.
     */
    protected boolean canClick() {
        return ClickUtil.canClick();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemClickListenerV2(OnItemClickListener2<T> listener) {
        mOnItemClickListener2 = listener;
    }

    public List<T> getList() {
        return mList;
    }

    /**
     * Replaces the rows; null leaves the list empty.
     */
    public void setList(List<T> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void insertList(List<T> list) {
        // The old size is the first new index: 5 rows plus 3 new ones notify positions 5 to 7.
        int start = mList.size();
        mList.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }
}
