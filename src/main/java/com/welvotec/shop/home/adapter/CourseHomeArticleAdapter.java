/*
 * Shows course and article entries in a RecyclerView and opens the matching screen on tap. Each
 * bound row stores its list index as the item view's tag. One listener, shared by all rows, reads
 * that tag back and branches on the bean's type: type 1 goes to CourseDetailActivity.forwart, and
 * type 2 goes to a web page built from the article_url format. The list is held by reference, so
 * its order must not change between binding and tapping.
 */
package com.welvotec.shop.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tellarel.lib.webview.WebViewActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.welvotec.lib.basic.ClickUtil;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.http.AppConfig;
import com.welvotec.shop.R;
import com.welvotec.shop.college.CourseDetailActivity;
import com.welvotec.shop.college.bean.CourseBean;

import java.util.List;

public class CourseHomeArticleAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<CourseBean> mList;
    private View.OnClickListener onClickListener;

    public CourseHomeArticleAdapter(Context context, List<CourseBean> list) {
        mContext = context;
        mList = list;
        mInflater = LayoutInflater.from(context);
        // Built once here and attached in every Vh constructor, so it holds no row state and finds
        // the tapped row only through its tag.
        onClickListener = v -> {
            if (!ClickUtil.canClick()) {
                return;
            }
            Object object = v.getTag();
            // The tag is null until setData has run for that view, so a tap before the first bind
            // does nothing.
            if (null != object) {
                int position = (int) object;
                CourseBean bean = mList.get(position);
                if (bean.getType() == 1) {
                    CourseDetailActivity.forwart(bean.getCourseId());
                } else if (bean.getType() == 2) {
                    // Fills the article_url format with the course id, then the getUid() and
                    // getToken() values, in that order; types other than 1 and 2 fall through and
                    // nothing opens.
                    String url = String.format(ResUtil.getString(R.string.article_url), bean.getCourseId(), AppConfig.getInstance().getUid(), AppConfig.getInstance().getToken());
                    // The cast requires the adapter to have been built with an Activity as its
                    // context.
                    WebViewActivity.forward((Activity) mContext, url);
                }
            }
        };
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Vh(mInflater.inflate(R.layout.item_course_article, parent, false));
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

        RoundedImageView vThumb;
        TextView vName;
        TextView vTime;

        public Vh(View itemView) {
            super(itemView);
            vThumb = itemView.findViewById(R.id.iv_thumb);
            vName = itemView.findViewById(R.id.tv_title);
            vTime = itemView.findViewById(R.id.tv_time);
            itemView.setOnClickListener(onClickListener);
        }

        void setData(CourseBean bean, int position) {
            itemView.setTag(position);
            ImgLoader.display(mContext, bean.getThumb(), vThumb);
            vName.setText(bean.getTitle());
            vTime.setText(bean.getAddTime());
        }
    }
}
