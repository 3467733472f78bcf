/*
 * Displays image, title and description rows from the list given to the constructor, with no tap
 * handling. The list is read directly on each bind and count, so changes made to it appear after a
 * notify call on the adapter.
 */
package com.welvotec.shop.store.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.shop.R;
import com.welvotec.shop.store.bean.StarRightBean;

import java.util.List;

public class StarRightAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<StarRightBean> mList;

    /**
     * The list is kept by reference and must not be null, because getItemCount calls size() on it.
     */
    public StarRightAdapter(Context context, List<StarRightBean> list) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mList = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_to_star_shop, parent, false));
    }

    /**
     * Casting without an instanceof check relies on onCreateViewHolder returning a Vh for every
     * view type.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((Vh) holder).setData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {

        private ImageView mIvImg;
        private TextView mTvTitle;
        private TextView mTvDesc;

        public Vh(View itemView) {
            super(itemView);
            mIvImg = itemView.findViewById(R.id.iv_img);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvDesc = itemView.findViewById(R.id.tv_desc);
        }

        void setData(StarRightBean bean, int position) {
            itemView.setTag(position);
            ImgLoader.display(mContext, bean.getImage(), mIvImg);
            mTvTitle.setText(bean.getTitle());
            mTvDesc.setText(bean.getDesc());
        }
    }
}
