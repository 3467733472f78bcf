/*
 * Renders a list of promoted people with avatar, name and added time. Each row tap goes to
 * mOnItemClickListener2 with type 0 and the row's position, which setData stores as the item
 * view's tag. The divider under a row is hidden only on the row that is last when it is bound.
 */
package com.welvotec.shop.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.store.bean.PromoteBean;

public class MyPromoteAdapter extends RefreshAdapter<PromoteBean> {

    public MyPromoteAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_my_promote, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof Vh) {
            ((Vh) holder).setData(mList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // When canClick() returns false, the tap is ignored entirely.
            if (!canClick()) {
                return;
            }
            Object o = view.getTag();
            if (o != null) {
                int position = (int) o;
                if (mOnItemClickListener2 != null) {
                    mOnItemClickListener2.onItemClick(mList.get(position), 0, position);
                }
            }
        }
    };

    class Vh extends RecyclerView.ViewHolder {

        RoundedImageView mAvatar;
        TextView mName;
        TextView mTime;
        View mLine;

        public Vh(View itemView) {
            super(itemView);
            mAvatar = itemView.findViewById(R.id.iv_avatar);
            mName = itemView.findViewById(R.id.tv_name);
            mTime = itemView.findViewById(R.id.tv_time);
            mLine = itemView.findViewById(R.id.v_line);

            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(PromoteBean bean, int position) {
            itemView.setTag(position);
            if (bean != null) {
                ImgLoader.display(mContext, bean.getAvatar(), mAvatar);
                mName.setText(bean.getName());
                mTime.setText(bean.getAddTime());
                // Worked case: with 5 items, position 4 hides its line and positions 0 to 3 show
                // it. The test uses the list size at bind time, so a row that was last before more
                // items were added keeps its hidden line until it is bound again.
                mLine.setVisibility(((position == mList.size() - 1) ? View.GONE : View.VISIBLE));
            }
        }
    }
}
