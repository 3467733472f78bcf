/*
 * Shows a strip of nine scrollable tab titles over a pager, creating each page's view holder the
 * first time that page is selected and asking it to load data on every selection. init finds the
 * indicator and pager, builds a MyIndicatorWidget from the title array, the title and underline
 * factories below and a nine-slot holder array, then loads page 0 directly. The holder array is
 * shared between the widget and loadPageData, which fills its empty slots and reuses filled ones.
 */
package com.welvotec.shop.start.vh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.welvotec.lib.base.AbsCommonViewHolder;
import com.welvotec.lib.base.AbsViewHolder;
import com.welvotec.lib.basic.DpUtil;
import com.welvotec.lib.view.MyIndicatorWidget;
import com.welvotec.shop.R;
import com.welvotec.shop.home.vh.VHMainTabSecondFrame;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class VHStar extends AbsViewHolder {
    private MagicIndicator mIndicator;//指示器
    /**
     * Kept after build so init can read the widget's holder array and page containers for the
     * first load.
     */
    protected MyIndicatorWidget mIndicatorWidget;
    /**
     * Title click listeners read this field to switch pages, so it must be assigned before the
     * widget asks for title views.
     */
    private ViewPager mViewPager;

    public VHStar(Context context, ViewGroup parentView) {
        super(context, parentView);

    }

    @Override
    public void init() {
        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);
        // Index i of this array labels page i, so its nine entries must match pageCount and the
        // holder array length.
        final String[] mTabArrsy = {"全部", "经济学类", "房地产类", "时尚美妆", "企业管理", "财务支援", "半成品商务", "技术支持", "其他"};
        // pageCount, tabs and holders all have to agree at 9, because getTitleView indexes
        // mTabArrsy and loadPageData indexes holders with the same page index.
        mIndicatorWidget = new MyIndicatorWidget<AbsCommonViewHolder>(mContext, mIndicator, mViewPager)
                .pageCount(9)//设置ViewPage数量
                .tabs(mTabArrsy)//指示器标题
                .isAdjustMode(false)//是否自适应，否这会铺满屏幕
                .navigationSelector(new MyIndicatorWidget.OnNavigationSelector() {
                    @Override
                    public IPagerTitleView getTitleView(Context context, int index) {
                        //返回IPagerTitleView
                        return getIndicatorTitleView(context, mTabArrsy, index);
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        return getIPagerIndicator(context);
                    }
                })
                .holders(new AbsCommonViewHolder[9])//创建对应数量的ViewHolder
                .pageSelected((index, holders, vpViewList) -> {
                    //创建ViewHolder对象
                    loadPageData(index, holders, vpViewList);
                })
                .build();
        // Runs after build so getHolders and getViewList return the widget's arrays; this fills
        // the first tab without waiting for a selection.
        loadPageData(0, mIndicatorWidget.getHolders(), mIndicatorWidget.getViewList());
    }

    /**
     * If the slot for position is empty, creates a VHMainTabSecondFrame in that page's
     * FrameLayout, stores it in the shared array, attaches it and links it to the activity
     * lifecycle; it then calls loadData. Example: selecting tab 3 twice creates holder 3 once and
     * calls loadData twice.
     */
    protected void loadPageData(int position, AbsCommonViewHolder[] holders, List<FrameLayout> vpViewList) {
        if (holders == null) {
            return;
        }

        AbsCommonViewHolder vh = holders[position];
        if (vh == null) {
            // Without a container at this index there is nowhere to attach a holder, so the page
            // stays empty and nothing is requested.
            if (vpViewList == null || position >= vpViewList.size()) {
                return;
            }
            FrameLayout vpParentView = vpViewList.get(position);
            if (vpParentView == null) {
                return;
            }
            //  创建ViewHolder
            vh = new VHMainTabSecondFrame(mContext, vpParentView, String.valueOf(position));
            // Storing it first means the next selection of this page reuses the holder instead of
            // building a second one.
            holders[position] = vh;
            //添加ViewHolder布局
            vh.addToParent();
            vh.subscribeActivityLifeCycle();
        }
        if (vh != null) {//请求网络数据
            vh.loadData();
        }
    }


    /**
     * MODE_EXACTLY makes the underline use the fixed 23dp width instead of the title's width; it
     * is 2dp thick in the theme color.
     */
    protected IPagerIndicator getIPagerIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(DpUtil.dp2px(23));
        indicator.setLineHeight(DpUtil.dp2px(2));
        indicator.setColors(ContextCompat.getColor(mContext, R.color.s_c_theme));
        return indicator;
    }

    /**
     * Title for index: primary color normally, theme color when selected, text size 12 with 10dp
     * side padding; a click moves the pager to that index.
     */
    protected IPagerTitleView getIndicatorTitleView(Context context, final String[] mTabArrsy, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.s_c_t_primary));
        titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.s_c_theme));
        titleView.setText(mTabArrsy[index]);
        titleView.setTextSize(12);
        titleView.setPadding(DpUtil.dp2px(10), 0, DpUtil.dp2px(10), 0);
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(index);
                }
            }
        });
        return titleView;
    }

    /**
     * The layout must contain R.id.indicator and R.id.viewPager, both looked up in init.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.view_star;
    }

}
