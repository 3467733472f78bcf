/*
 * Tab container for review management: a MagicIndicator strip of three titles drives a ViewPager
 * of frames, each filled lazily by a VhEvaMgrFrame. init builds the widget with an empty holder
 * array; selecting a page, or calling loadData for the current page, goes through loadPageData,
 * which creates the page's holder on first visit and stores it in that shared array so later
 * visits only reload it. Title views and the underline indicator are built by the two protected
 * factory methods, which subclasses can override.
 */
package com.welvotec.shop.evaluation.vh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.welvotec.lib.base.AbsCommonViewHolder;
import com.welvotec.lib.basic.DpUtil;
import com.welvotec.lib.view.MyIndicatorWidget;
import com.welvotec.shop.R;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class VHEvaMgr extends AbsCommonViewHolder {
    private MagicIndicator mIndicator;//指示器
    private ViewPager mViewPager;
    protected MyIndicatorWidget mIndicatorWidget;
    public VHEvaMgr(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_eva_mgr;
    }

    @Override
    public void init() {
        mIndicator=findViewById(R.id.indicator);
        mViewPager=findViewById(R.id.viewPager);
        // Three tab titles; their count sets the page count and holder array length, and each
        // index becomes the type passed to its page.
        String[] mTabArrsy = new String[]{"待回复","已回复", "全部"};
        mIndicatorWidget = new MyIndicatorWidget(mContext, mIndicator, mViewPager)
                .pageCount(mTabArrsy.length)
                .tabs(mTabArrsy)
                .isAdjustMode(false)
                .navigationSelector(new MyIndicatorWidget.OnNavigationSelector() {
                    @Override
                    public IPagerTitleView getTitleView(Context context, int index) {
                        return getIndicatorTitleView(context,mTabArrsy,index);
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        return getIPagerIndicator(context);
                    }
                })
                .holders(new AbsCommonViewHolder[mTabArrsy.length])
                .pageSelected((position, holders, viewList) -> loadPageData(position, holders, viewList))
                .build();
    }

    @Override
    public void loadData() {
        super.loadData();
        // Guards against calling this before init has found the pager; loads whichever tab is
        // currently shown.
        if (mViewPager != null) {
            loadPageData(mViewPager.getCurrentItem(), mIndicatorWidget.getHolders(), mIndicatorWidget.getViewList());
        }
    }
    protected void loadPageData(int position, AbsCommonViewHolder[] holders, List<FrameLayout> viewList) {
        if (holders == null) {
            return;
        }
        // Assumes position is within the holder array, which matches the tab count.
        AbsCommonViewHolder vh = holders[position];
        if (vh == null && viewList != null && position < viewList.size()) {
            FrameLayout frameLayout = viewList.get(position);
            if (frameLayout == null) {
                return;
            }
            // The tab position is passed as the frame's argument, so tab 0 asks for type 0, tab 1
            // for type 1, and so on; the holder is cached, added to the frame and tied to the
            // activity lifecycle once.
            vh = new VhEvaMgrFrame(mContext, frameLayout, position);
            holders[position] = vh;
            vh.addToParent();
            vh.subscribeActivityLifeCycle();
        }
        // A holder that existed before, or was just created, is asked to load; a missing frame
        // leaves nothing to load.
        if (vh != null) {
            vh.loadData();
        }
    }
    protected IPagerIndicator getIPagerIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY keeps the underline at the fixed 23dp width, 2dp high, in the theme colour,
        // regardless of title width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(DpUtil.dp2px(23));
        indicator.setLineHeight(DpUtil.dp2px(2));
        indicator.setColors(ContextCompat.getColor(mContext, R.color.s_c_theme));
        return indicator;
    }
    /**
     * 为指示器指定标题样式
     */
    protected IPagerTitleView getIndicatorTitleView(Context context, String[] tabs, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.s_c_t_primary));
        titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.s_c_theme));
        titleView.setText(tabs[index]);
        titleView.setTextSize(13f);
        titleView.setPadding(DpUtil.dp2px(12), 0, DpUtil.dp2px(12), 0);
        // Tapping a title jumps the pager to that index, which in turn fires the page-selected
        // callback.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(index);
                }
            }
        });
        return titleView;
    }
}
