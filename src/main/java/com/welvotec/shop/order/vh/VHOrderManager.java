/*
 * Builds a three-tab order manager by wiring a MagicIndicator and ViewPager through
 * MyIndicatorWidget, with one title view per tab and a line indicator under the selected one. Each
 * page's content is a VHOrderManagerFrame created on demand by loadPageData. The widget calls it
 * on page selection, and loadData calls it for the current page. The widget owns the three-slot
 * holders array and the list of page frames, and loadPageData fills that array so each page's
 * holder is built once and reloaded on later visits.
 */
package com.welvotec.shop.order.vh;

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

/**
 * Describe：订单管理
 */
public class VHOrderManager extends AbsCommonViewHolder {

    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    protected MyIndicatorWidget mIndicatorWidget;

    public VHOrderManager(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void init() {

        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);
        // The three titles line up with pageCount(3) and the three-slot holders array, so adding a
        // tab means changing all three.
        String[] mTabArrsy = {"全部", "团购", "代金券"};

        // The pageSelected method reference matches loadPageData(int, AbsCommonViewHolder[],
        // List<FrameLayout>), so the widget supplies its own holders and frame list on each
        // selection.
        mIndicatorWidget = new MyIndicatorWidget(mContext, mIndicator, mViewPager)
                .pageCount(3)
                .tabs(mTabArrsy)
                .isAdjustMode(false)
                .navigationSelector(new MyIndicatorWidget.OnNavigationSelector() {
                    @Override
                    public IPagerTitleView getTitleView(Context context, int position) {
                        return getIndicatorTitleView(context, mTabArrsy, position);
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        return getIPagerIndicator(context);
                    }
                })
                .holders(new AbsCommonViewHolder[3])
                .pageSelected(this::loadPageData)
                .build();
    }

    @Override
    public void loadData() {
        super.loadData();
        // mViewPager stays null until init runs, and init also builds mIndicatorWidget, so this
        // one check guards both.
        if (mViewPager != null) {
            loadPageData(mViewPager.getCurrentItem(), mIndicatorWidget.getHolders(), mIndicatorWidget.getViewList());
        }
    }

    /**
     * Creates the page holder on its first visit and stores it in holders so later visits reuse it,
     * then loads its data. The position becomes the frame's tab, so pages 0, 1 and 2 map to
     * TAB_ALL, TAB_GROUP and TAB_COUPON.
     */
    protected void loadPageData(int position, AbsCommonViewHolder[] holders, List<FrameLayout> list) {
        if (holders == null) {
            return;
        }
        // position must be within holders; only the frame list is bounds-checked below.
        AbsCommonViewHolder vh = holders[position];
        // A missing or out-of-range frame leaves vh null, so nothing is created or loaded for that
        // position.
        if (vh == null && list != null && position < list.size()) {
            FrameLayout frameLayout = list.get(position);
            if (frameLayout == null) {
                return;
            }
            vh = new VHOrderManagerFrame(mContext, frameLayout, position);
            holders[position] = vh;
            // After it is added to its frame and subscribed to the activity lifecycle, the new
            // holder falls through to the loadData call below, so a first visit also loads.
            vh.addToParent();
            vh.subscribeActivityLifeCycle();
        }
        if (vh != null) {
            vh.loadData();
        }
    }

    protected IPagerIndicator getIPagerIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed width set next, 23dp wide and 2dp tall, rather
        // than sizing it to the title text.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(DpUtil.dp2px(23));
        indicator.setLineHeight(DpUtil.dp2px(2));
        indicator.setColors(ContextCompat.getColor(mContext, R.color.s_c_theme));
        return indicator;
    }

    protected IPagerTitleView getIndicatorTitleView(Context context, String[] titles, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.s_c_t_assist));
        titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.s_c_theme));
        titleView.setText(titles[index]);
        titleView.setTextSize(13);
        // The middle tab gets 20dp of left padding against 19dp for the others; every tab has 19dp
        // right and 3dp bottom padding.
        if(index == 1){
            titleView.setPadding(DpUtil.dp2px(20), 0, DpUtil.dp2px(19), DpUtil.dp2px(3));
        }else{
            titleView.setPadding(DpUtil.dp2px(19), 0, DpUtil.dp2px(19), DpUtil.dp2px(3));
        }
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mViewPager != null) {
                    // A tap on a title only moves the pager; this listener loads nothing itself.
                    mViewPager.setCurrentItem(index);
                }
            }
        });
        return titleView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_order_manager;
    }

}
