/*
 * Shows one level of a category list as single-choice rows, drawing the chosen row in the theme
 * colour with a trailing marker icon. mCheckedPosition remembers which bean holds the check, so a
 * tap can move the flag from the old row to the tapped one. The chosen bean is then passed to the
 * OnItemCategoryListener together with the level given at construction, which lets one listener
 * serve several category levels.
 */
package com.welvotec.shop.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.basic.ResUtil;
import com.welvotec.shop.R;
import com.welvotec.shop.store.bean.CategoryBean;
import com.welvotec.shop.store.interfaces.OnItemCategoryListener;

import java.util.List;

public class StoreCategoryAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<CategoryBean> mList;
    private View.OnClickListener mOnClickListener;
    private int mLevel;

    public StoreCategoryAdapter(Context context, List<CategoryBean> list, int level) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mList = list;
        mLevel = level;
        // Starts from the first bean already marked checked, and stays at 0 if none is. The field
        // initializer further down runs before this constructor body, so the value found here is
        // not overwritten.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                mCheckedPosition = i;
                break;
            }
        }
        mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object o = view.getTag();
                if (o == null) {
                    return;
                }
                int position = (int) o;
                // Worked case: row 2 is checked and row 5 is tapped, so bean 2 is cleared, bean 5
                // is set, all rows rebind and mCheckedPosition becomes 5. Tapping the row that is
                // already checked clears and resets the same bean, so it stays checked, and the
                // listener is still called.
                mList.get(mCheckedPosition).setCheck(false);
                mList.get(position).setCheck(true);
                notifyDataSetChanged();
                mCheckedPosition = position;
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(mList.get(position), mLevel);
                }
            }
        };
    }

    private OnItemCategoryListener mItemClickListener;

    public void setItemClickListener(OnItemCategoryListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_store_category, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private int mCheckedPosition = 0;

    class Vh extends RecyclerView.ViewHolder {

        private TextView mTvCategory;

        public Vh(View itemView) {
            super(itemView);
            mTvCategory = itemView.findViewById(R.id.tv_category);
            itemView.setOnClickListener(mOnClickListener);
        }

        void setData(CategoryBean bean, int position) {
            itemView.setTag(position);
            mTvCategory.setText(bean.getClassName());
            // Colour and icon both follow isCheck(). The icon is removed explicitly in the else
            // branch because a recycled holder may still carry it from an earlier checked row.
            mTvCategory.setTextColor(ResUtil.getColor((bean.isCheck()? R.color.s_c_theme : R.color.s_c_t_primary)));
            if (bean.isCheck()){
                mTvCategory.setCompoundDrawablesWithIntrinsicBounds(null,null, ResUtil.getDrawable(R.mipmap.ic_store_12),null);
            }else {
                mTvCategory.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
        }
    }
}
