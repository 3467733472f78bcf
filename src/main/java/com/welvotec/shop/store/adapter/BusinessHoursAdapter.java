/*
 * Lists business-hour periods for a store, each row showing a title, its hours and a status badge
 * whose text, colour and outline depend on whether getTradeType() is 1. Three listeners are
 * created once per adapter and shared by every holder. Each reads the row position from the tapped
 * view's tag, which setData rewrites on every bind, so a recycled holder reports its current row.
 * Row taps and edit taps go to mOnItemClickListener2 with EVENT_CLICK or EVENT_EDIT. Delete taps
 * instead call ShopApiRequest.deletePeriod, and the row leaves mList only when the request reports
 * success.
 */
package com.welvotec.shop.store.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.api.ShopApiRequest;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.store.bean.BusinessTimeBean;

public class BusinessHoursAdapter extends RefreshAdapter<BusinessTimeBean> {

    /**
     * Event codes passed as the second argument of mOnItemClickListener2.onItemClick, so one
     * listener can tell a row tap from an edit tap. None of the listeners here sends EVENT_DEL,
     * because deletion is handled inside the adapter.
     */
    public static final int EVENT_CLICK = 0X0;
    public static final int EVENT_EDIT = 0X1;
    public static final int EVENT_DEL = 0X2;

    public BusinessHoursAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_business_hours, parent, false));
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

    /**
     * When canClick() returns false, the tap is dropped before the tag is read, so nothing is
     * forwarded.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!canClick()) {
                return;
            }
            Object o = view.getTag();
            if (o != null) {
                int position = (int) o;
                if (mOnItemClickListener2 != null) {
                    mOnItemClickListener2.onItemClick(mList.get(position), EVENT_CLICK, position);
                }
            }
        }
    };

    private View.OnClickListener mEditClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!canClick()) {
                return;
            }
            Object o = view.getTag();
            if (o != null) {
                int position = (int) o;
                if (mOnItemClickListener2 != null) {
                    mOnItemClickListener2.onItemClick(mList.get(position), EVENT_EDIT, position);
                }
            }
        }
    };

    private View.OnClickListener mDelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!canClick()) {
                return;
            }
            Object o = view.getTag();
            if (o != null) {
                int position = (int) o;
                BusinessTimeBean bean = mList.get(position);
                // Nothing changes locally until onSuccess runs, so the row stays on screen while
                // the request is in flight.
                ShopApiRequest.deletePeriod(bean.getPeriodId(), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String info) {
                        // Removed by the bean, not the tapped index: an earlier delete may have
                        // moved the row since.
                        mList.remove(bean);
                        // A full rebind is needed rather than a single removal notice: every row
                        // after the removed one has moved up, and setData must rewrite its
                        // position tags or later taps would resolve to the wrong bean.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    };

    class Vh extends RecyclerView.ViewHolder {

        TextView mTvDate;
        TextView mTvHours;
        TextView mTvStatus;
        TextView mBtnEdit;
        TextView mBtnDel;

        public Vh(View itemView) {
            super(itemView);
            mTvDate = itemView.findViewById(R.id.tv_date);
            mTvHours = itemView.findViewById(R.id.tv_hours);
            mTvStatus = itemView.findViewById(R.id.tv_status);
            mBtnEdit = itemView.findViewById(R.id.btn_edit);
            mBtnDel = itemView.findViewById(R.id.btn_del);

            itemView.setOnClickListener(mOnClickListener);
            mBtnEdit.setOnClickListener(mEditClickListener);
            mBtnDel.setOnClickListener(mDelClickListener);
        }

        /**
         * The tags are written before the null check, so taps on the row still resolve to a
         * position even when the bean is null.
         */
        void setData(BusinessTimeBean bean, int position) {
            itemView.setTag(position);
            mBtnEdit.setTag(position);
            mBtnDel.setTag(position);
            if (bean != null) {
                mTvDate.setText(bean.getTitle());
                mTvHours.setText(bean.getOpenHours());
                // A tradeType of 1 picks the first of each string, colour and drawable pair. Any
                // other value, including 0 or a negative, picks the second, so text, colour and
                // outline always agree with one another.
                mTvStatus.setText(ResUtil.getString((bean.getTradeType() == 1 ? R.string.store_74 : R.string.store_75)));
                mTvStatus.setTextColor(ResUtil.getColor((bean.getTradeType() == 1 ? R.color.color_108ee9 : R.color.s_c_theme)));
                mTvStatus.setBackground(ResUtil.getDrawable((bean.getTradeType() == 1 ? R.drawable.shape_h_stroke_108ee9 : R.drawable.shape_h_stroke_ff6740)));
            }
        }
    }
}
