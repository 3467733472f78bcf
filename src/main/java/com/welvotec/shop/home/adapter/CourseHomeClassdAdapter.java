/*
 * Lists ClassBean.ListBean entries as rows with thumbnail, title and view count, built from
 * item_service. On tap it passes the entry's group id, as a string, to StarDetailActivity.forwart.
 * Binding writes each row's list index into the item view's tag, and the one listener shared by
 * all rows reads it back to find the bean, so the list must not be reordered without notifying the
 * adapter.
 */
package com.welvotec.shop.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.basic.ClickUtil;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.lib.view.RoundImageView;
import com.welvotec.shop.R;
import com.welvotec.shop.home.bean.ClassBean;
import com.welvotec.shop.start.StarDetailActivity;

import java.util.List;

public class CourseHomeClassdAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<ClassBean.ListBean> mList;
    private View.OnClickListener onClickListener;

    public CourseHomeClassdAdapter(Context context, List<ClassBean.ListBean> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
        onClickListener = v -> {
            if (!ClickUtil.canClick()) {
                return;
            }
            Object object = v.getTag();
            // A view that has not yet been bound carries no tag, so the tap is ignored.
            if (null != object) {
                int position = (int) object;
                // Concatenating with "" turns the group id into the String argument.
                StarDetailActivity.forwart(mList.get(position).getGroupId() + "");
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_service, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Vh vh = (Vh) holder;
        vh.setData(mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(mList) ? 0 : mList.size();
    }

    class Vh extends RecyclerView.ViewHolder {

        RoundImageView vThumb;
        TextView vName;
        TextView vViews;

        public Vh(View itemView) {
            super(itemView);
            vThumb = itemView.findViewById(R.id.iv_thumb);
            vName = itemView.findViewById(R.id.tv_title);
            vViews = itemView.findViewById(R.id.tv_views);
            itemView.setOnClickListener(onClickListener);
        }

        void setData(ClassBean.ListBean bean, int position) {
            // Rewritten on every bind because RecyclerView reuses holders; a stale tag would open
            // the entry that last occupied this view.
            itemView.setTag(position);
            ImgLoader.display(mContext, bean.getThumb(), vThumb);
            vName.setText(bean.getTitle());
            // Appends a fixed suffix to the raw view count, so 12 becomes "12人看过".
            vViews.setText(bean.getViews() + "人看过");
        }
    }
}
