/*
 * Shows selectable codes, each row with a goods name, a valid end time and a check icon whose tap
 * toggles the selection. The click listener flips isCheck on the bean in mList and asks
 * RecyclerView to rebind just that row with the payload "choose". It then reports action 1 for a
 * newly checked code or 2 for an unchecked one. The payload overload of onBindViewHolder does a
 * full setData when no payload is present, and otherwise only redraws the icon through updateEdit.
 */
package com.welvotec.shop.coupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.coupon.bean.CodeBean;

import java.util.List;

public class WriteOffScanAdapter extends RefreshAdapter<CodeBean>{

    /**
     * Example: tapping the icon of an unchecked code at position 2 sets its isCheck to true. Row 2
     * is then rebound with "choose", so updateEdit shows ic_voucher_3, and action 1 goes to the
     * listener.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) {
                return;
            }
            Object tag = v.getTag();
            if (tag == null) {
                return;
            }
            if (tag != null) {
                int position = (int) tag;
                boolean isCheck = mList.get(position).isCheck();
                mList.get(position).setCheck(!isCheck);
                notifyItemChanged(position,"choose");
                if (mOnItemClickListener2 != null) {
                    mOnItemClickListener2.onItemClick(mList.get(position),
                            mList.get(position).isCheck()?1:2, position);
                }
            }
        }
    };


    public WriteOffScanAdapter(Context context) {
        super(context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_write_off_little,parent,false));
    }

    /**
     * RecyclerView binds through the payload overload below, which handles both full and partial
     * binds.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        if (payloads.isEmpty()) {
            ((Vh)holder).setData(mList.get(position), position);
        } else {
            // Only the first payload is checked; any other payload value leaves the row as it is.
            if ("choose".equals(payloads.get(0))) {
                ((Vh)holder).updateEdit(mList.get(position), position);
            }
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    class Vh extends RecyclerView.ViewHolder {

        TextView mTitle; // title
        TextView mDate; // 有效期
        ImageView mChoose; // 选择


        public Vh(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.tv_title);
            mDate = itemView.findViewById(R.id.tv_date);
            mChoose = itemView.findViewById(R.id.iv_choose);

            // Only the icon gets a listener here, and it alone carries the position tag set in
            // setData.
            mChoose.setOnClickListener(mOnClickListener);
        }

        void setData(CodeBean bean, int position) {
            mChoose.setTag(position);
            if (bean != null) {
                mTitle.setText(bean.getGoodsName());
                mDate.setText(bean.getValidEndTime());
                if (bean.isCheck()) {
                    mChoose.setImageResource(R.mipmap.ic_voucher_3);
                } else {
                    mChoose.setImageResource(R.mipmap.ic_voucher_2);
                }
            }
        }

        void updateEdit(CodeBean bean, int position) {
            if (bean.isCheck()) {
                mChoose.setImageResource(R.mipmap.ic_voucher_3);
            } else {
                mChoose.setImageResource(R.mipmap.ic_voucher_2);
            }
        }
    }
}
