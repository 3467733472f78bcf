/*
 * Shows a user's dynamics in a list whose thumbnails get one of two heights, with an edit mode
 * that reveals a choose icon on each item. A full bind fills every view and stores the position as
 * a tag on the thumbnail and on the choose icon, and the two click listeners read that tag back. A
 * thumbnail tap is reported as action 0 and is ignored while editing. A choose tap flips the
 * item's chosen flag, redraws only the icon through a "choose" payload and reports action 1 or 2.
 */
package com.welvotec.shop.dynamic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.DpUtil;
import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.dynamic.bean.DynamicBean;

import java.util.List;
import java.util.Random;

public class MyDynamicAdapter extends RefreshAdapter<DynamicBean> {
    /**
     * While true, every bound item shows its edit container and thumbnail taps are ignored;
     * setEdit rebinds all items so the change shows at once.
     */
    private boolean isEdit = false;

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public MyDynamicAdapter(Context context) {
        super(context);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载 item 的布局文件
        return new Vh(mInflater.inflate(R.layout.item_my_dynamic, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // An empty payload list means a full bind; a "choose" payload only swaps the choose icon,
        // and any other payload leaves the item as it is.
        if (payloads.isEmpty()) {
            ((Vh) holder).setData(mList.get(position),position);
        } else {
            if (payloads.get(0).equals("choose")) {
                ((Vh) holder).updateEdit(mList.get(position),position);
            }
        }
    }

    /**
     * Left empty because RecyclerView calls the payload version above, which does all the binding
     * here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero items.
        return CollectionUtils.isEmpty(mList) ? 0 : mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {

        RoundedImageView vThumb;
        TextView vTitle;
        TextView vZan;
        ViewGroup mContainerEdit;
        ImageView mIvChoose;
        View mBtnVideoPlayer;

        public Vh(View view) {
            super(view);
            vThumb = view.findViewById(R.id.iv_thumb);
            vTitle = view.findViewById(R.id.tv_title);
            vZan = view.findViewById(R.id.tv_zan);
            mContainerEdit = view.findViewById(R.id.container_edit);
            mIvChoose = view.findViewById(R.id.iv_choose);
            mBtnVideoPlayer = view.findViewById(R.id.btn_play);

            // Height is picked once per holder, not per item: nextInt(10) gives 0 to 9, so even
            // values (5 of 10) give 162dp and odd ones 191dp, and a recycled holder keeps that
            // height for whichever item it shows next.
            ViewGroup.LayoutParams lpThumb = vThumb.getLayoutParams();
            // 随机高度，形成瀑布流效果
            lpThumb.height = DpUtil.dp2px(new Random().nextInt(10) % 2 == 0 ? 162 : 191);
            vThumb.setLayoutParams(lpThumb);

            vThumb.setOnClickListener(mOnClickListener);
            mIvChoose.setOnClickListener(mOnChooseListener);
        }

        void setData(DynamicBean dynamicBean,int position) {
            vThumb.setTag(position);
            mIvChoose.setTag(position);
            if (dynamicBean != null) {
                ImgLoader.display(mContext, dynamicBean.getThumb(), vThumb);
                vTitle.setText(dynamicBean.getContent());
                vZan.setText(String.valueOf(dynamicBean.getLikes()));
                // Type 1 items hide the play button; any other type shows it.
                mBtnVideoPlayer.setVisibility(dynamicBean.getType() == 1 ? View.GONE : View.VISIBLE);
                mContainerEdit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                mIvChoose.setImageResource(dynamicBean.isChoose() ? R.mipmap.ic_dync_9 : R.mipmap.ic_dync_8);
            }
        }

        /**
         * Runs for the "choose" payload and changes only the icon, so the image, texts and tags
         * from the last full bind stay as they were.
         */
        void updateEdit(DynamicBean dynamicBean,int position) {
            mIvChoose.setImageResource(dynamicBean.isChoose() ? R.mipmap.ic_dync_9 : R.mipmap.ic_dync_8);
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isEdit) return;
            if (!canClick()) return;
            Object tag = v.getTag();
            if (tag != null) {
                int position = (int)tag;
                if (mOnItemClickListener2 != null) {
                    mOnItemClickListener2.onItemClick(mList.get(position),0,position);
                }
            }
        }
    };

    private View.OnClickListener mOnChooseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!canClick()) return;
            Object tag = v.getTag();
            if (tag == null) return;
            if (tag != null) {
                int position = (int)tag;
                // Example: an unchosen item at position 3 becomes chosen, only its icon is
                // redrawn, and the listener gets action 1; tapping again clears it and sends
                // action 2.
                boolean chosen = mList.get(position).isChoose();
                mList.get(position).setChoose(!chosen);
                notifyItemChanged(position,"choose");
                if (mOnItemClickListener2 != null) {
                    mOnItemClickListener2.onItemClick(mList.get(position), mList.get(position).isChoose() ? 1 : 2, position);
                }
            }
        }
    };
}
