/*
 * Displays Home1Data.GroupListBean entries as featured-style cards with thumbnail, title and view
 * count. A tap goes to StarDetailActivity.forwart with that entry's group id as a string. The
 * index written into each item view's tag during binding links a tap back to its bean through the
 * listener all rows share.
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
import com.welvotec.shop.home.bean.Home1Data;
import com.welvotec.shop.start.StarDetailActivity;

import java.util.List;

public class CourseHomePinAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<Home1Data.GroupListBean> mList;
    private View.OnClickListener onClickListener;

    public CourseHomePinAdapter(Context context, List<Home1Data.GroupListBean> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
        // Reads mList when tapped rather than when bound, so the list's state at tap time decides
        // which entry opens.
        onClickListener = v -> {
            if (!ClickUtil.canClick()) {
                return;
            }
            Object object = v.getTag();
            if (null != object) {
                int position = (int) object;
                // The "" concatenation converts the group id into the String argument.
                StarDetailActivity.forwart(mList.get(position).getGroupId() + "");
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_course_featured, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Vh vh = (Vh) holder;
        // Passes the position as well as the bean so that setData can store it in the tag.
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

        void setData(Home1Data.GroupListBean bean, int position) {
            itemView.setTag(position);
            ImgLoader.display(mContext, bean.getThumb(), vThumb);
            vName.setText(bean.getTitle());
            // Shows the count followed by a fixed suffix, so 30 becomes "30人看过".
            vViews.setText(bean.getViews() + "人看过");
        }
    }
}
