/*
 * Feeds banner thumbnails to a ViewPager. Each page inflates item_banner, loads the item's thumb
 * into its rounded image, and uses the inflated view itself as the page key that the pager later
 * hands back for matching and removal.
 */
package com.welvotec.shop.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.makeramen.roundedimageview.RoundedImageView;
import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.shop.R;
import com.welvotec.shop.home.bean.Home1Data;

import java.util.List;

public class BannerAdapter extends PagerAdapter {

    private Context mContext;
    private List<Home1Data.BannerListBean> mData;

    public BannerAdapter(Context context, List<Home1Data.BannerListBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // Counts straight from mData, so the list must be non-null whenever the pager asks for its
        // size.
        return mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.item_banner, null);
        RoundedImageView img = view.findViewById(R.id.img_banner);
        ImgLoader.display(mContext, mData.get(position).getThumb(), img);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView in instantiateItem; the cast holds because that method returns the
        // page view as its key.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
