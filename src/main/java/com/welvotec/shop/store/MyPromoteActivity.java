/*
 * Shows promotion statistics on two tabs, members and stores, with a MagicIndicator title strip
 * over a ViewPager, wired up through MyIndicatorWidget. requestData fetches the statistics once
 * and keeps them in mData. The view holder for each tab is created the first time that tab's data
 * is loaded: it gets mData, goes into the widget's holder array, joins its container and is asked
 * to load. When the statistics arrive, tab 0 is loaded, so the first tab is built with the fetched
 * data.
 */
package com.welvotec.shop.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.welvotec.lib.api.AccountApiRequest;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.base.AbsCommonViewHolder;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.DpUtil;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.MyIndicatorWidget;
import com.welvotec.shop.R;
import com.welvotec.shop.store.bean.MyPromoteBean;
import com.welvotec.shop.store.vh.VHMyPromoteMember;
import com.welvotec.shop.store.vh.VHMyPromoteStore;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 我的推广
 */
public class MyPromoteActivity extends AbsActivity {

    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    protected MyIndicatorWidget mIndicatorWidget;
    /**
     * Parsed statistics; stays null until requestData gets a non-empty response.
     */
    private MyPromoteBean mData;

    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(activity, MyPromoteActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_promote;
    }

    @Override
    protected void main() {
        // 我的推广
        setTitle(ResUtil.getString(R.string.store_91));
        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);
        // Two titles, so both the page count and the holder array size are 2. Index 0 is the
        // member tab, and any other index is the store tab.
        final String[] mTabArrsy = {ResUtil.getString(R.string.store_92), ResUtil.getString(R.string.store_93)};
        // The holder array starts with every slot null, and loadPageData fills each slot the first
        // time that page loads.
        mIndicatorWidget = new MyIndicatorWidget<>(mContext, mIndicator, mViewPager)
                .pageCount(mTabArrsy.length)
                .tabs(mTabArrsy).isAdjustMode(true)
                .navigationSelector(new MyIndicatorWidget.OnNavigationSelector() {
                    @Override
                    public IPagerTitleView getTitleView(Context context, final int index) {
                        return getIndicatorTitleView(context, mTabArrsy, index);
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        return getIPagerIndicator(context);
                    }
                })
                .holders(new AbsCommonViewHolder[mTabArrsy.length])
                .pageSelected((position, holders, viewList) -> loadPageData(position, holders, viewList))
                .build();
        // Starts only after the widget is built, because the success handler reads the holders and
        // the view list from mIndicatorWidget.
        requestData();
    }

    /**
     * Builds the holder for a position at most once; later calls only run loadData on it again.
     * Returns without doing anything when the holder array is null or the container is null. If
     * the holder slot is empty and the view list is null or too short, no holder is created.
     */
    protected void loadPageData(int position, AbsCommonViewHolder[] mHolders, final List<FrameLayout> viewList) {
        if (mHolders == null) {
            return;
        }
        AbsCommonViewHolder vh = mHolders[position];
        if (vh == null && viewList != null && position < viewList.size()) {
            FrameLayout container = viewList.get(position);
            if (container == null) {
                return;
            }
            if (position == 0) {
                // 我的成员
                vh = new VHMyPromoteMember(mContext, container,mData);
            } else {
                // 我的门店
                vh = new VHMyPromoteStore(mContext, container,mData);
            }
            // Storing the holder before attaching it lets later selections of the same page reuse
            // it instead of building another.
            mHolders[position] = vh;
            vh.addToParent();
            vh.subscribeActivityLifeCycle();
        }
        if (vh != null) {
            vh.loadData();
        }
    }

    protected IPagerIndicator getIPagerIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // Draws a fixed 23dp by 2dp line in the theme color under the selected title.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(DpUtil.dp2px(23));
        indicator.setLineHeight(DpUtil.dp2px(2));
        indicator.setColors(ContextCompat.getColor(mContext, R.color.s_c_theme));
        return indicator;
    }

    protected IPagerTitleView getIndicatorTitleView(Context context, final String[] arrays, final int index) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.s_c_t_primary));
        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.s_c_theme));
        simplePagerTitleView.setText(arrays[index]);
        simplePagerTitleView.setTextSize(15);
        //设置左右的padding
        if (index == 1) {
            // The second tab gets 15dp of left padding instead of 12dp; both tabs keep 12dp on the
            // right and 3dp at the bottom.
            simplePagerTitleView.setPadding(DpUtil.dp2px(15), 0, DpUtil.dp2px(12), DpUtil.dp2px(3));
        } else {
            simplePagerTitleView.setPadding(DpUtil.dp2px(12), 0, DpUtil.dp2px(12), DpUtil.dp2px(3));
        }
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null) {
                    // Tapping a title switches the pager to that title's index.
                    mViewPager.setCurrentItem(index);
                }
            }
        });
        return simplePagerTitleView;
    }

    /**
     * 统计信息
     */
    private void requestData() {
        AccountApiRequest.myPromote(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                // An empty response leaves mData null and builds no tab.
                if (!TextUtils.isEmpty(info)) {
                    mData = JSON.parseObject(info, MyPromoteBean.class);
                    // Only tab 0 is loaded here; the store tab gets mData when its data is first
                    // loaded.
                    loadPageData(0, mIndicatorWidget.getHolders(), mIndicatorWidget.getViewList());
                }
            }
        });
    }
}
