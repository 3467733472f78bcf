/*
 * Binds MessageBean items to item_message rows, showing title, date and content, and colors the
 * title by read state. Each row stores its position as the view tag when bound. One shared click
 * listener reads that tag to look up the item in mList and report it to mOnItemClickListener.
 */
package com.welvotec.shop.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.message.bean.MessageBean;

public class MessageAdapter extends RefreshAdapter<MessageBean> {
    public MessageAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * Shared by every view holder. canClick is checked first, and rows without a tag are ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!canClick()) {
                return;
            }
            Object tag = view.getTag();
            if (tag != null) {
                // The tag is the position stored in setData, so it reflects this row's last bind.
                final int position = (int) tag;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mList.get(position), position);
                }
            }
        }
    };

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new Vh(mInflater.inflate(R.layout.item_message, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Only Vh holders are bound. Any other holder type is left as it is.
        if (viewHolder instanceof Vh) {
            ((Vh) viewHolder).setData(mList.get(i), i);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    class Vh extends RecyclerView.ViewHolder {
        TextView mTitle;
        TextView mDate;
        TextView mContent;

        public Vh(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_title);
            mDate = itemView.findViewById(R.id.tv_date);
            mContent = itemView.findViewById(R.id.tv_content);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(MessageBean bean, int position) {
            // Stored so the shared click listener can find this row's item.
            itemView.setTag(position);
            mTitle.setText(bean.getTitle());
            mDate.setText(bean.getCreated());
            mContent.setText(bean.getContent());
            // An isRead of 0 gets the primary text color, and any other value gets the assist
            // color.
            if (bean.getIsRead() == 0) {
                mTitle.setTextColor(ResUtil.getColor(R.color.s_c_t_primary));
            } else {
                mTitle.setTextColor(ResUtil.getColor(R.color.s_c_t_assist));
            }
        }
    }
}
