/*
 * Links a MagicIndicator tab strip to a ViewPager whose pages are empty full-size FrameLayouts,
 * and fills each page with a view holder only when that page is first shown. The caller sets
 * options through chained setters and then calls build(). build() installs the pager adapter and
 * page-change listener, then creates the navigator, binds it to the pager and loads page 0.
 * pageCount() creates the page containers, holders() supplies an array whose null slots
 * loadPageData() fills in place, and resume() reloads whichever page is current. Optional
 * callbacks can replace the default titles, indicator line, holder creation, page-selection
 * handling and data loading.
 */
package com.welvotec.lib.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.welvotec.lib.adapter.ViewPagerAdapter;
import com.welvotec.lib.base.AbsCommonViewHolder;
import com.welvotec.lib.base.AbsViewHolder;
import com.welvotec.lib.basic.DpUtil;
import com.welvotec.lib.log.L;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MyIndicatorWidget<T extends AbsCommonViewHolder> {

    // 上下文
    private Context mContext;
    // 页卡容器
    private MagicIndicator mIndicator;
    // ViewPager
    private ViewPager mViewPager;
    // Page总数
    private int mPageCount;
    // 标签
    private String[] mTitles;
    /**
     * Text size applied to the default title views; 14 unless textSize() changes it before
     * build().
     */
    private int mTextSize = 14;
    /**
     * Passed to CommonNavigator.setAdjustMode in navigator(), so it only takes effect if set
     * before build(); true by default.
     */
    private boolean isAdjustMode = true;
    // 选择器
    private OnHolderSelector<T> mOnHolderSelector;
    /**
     * When set, it is called instead of the holder's own loadData() on every page load; it gets no
     * position, so it cannot tell which page triggered it.
     */
    private OnLoadData mOnLoadData;
    /**
     * When set, it fully replaces the default onPageSelected handling, so swiping no longer
     * creates or loads holders unless this callback does so itself.
     */
    private OnPagerSelector<T> mOnPagerSelector;
    /**
     * Optional source of custom tab titles and indicator; a null return from either method falls
     * back to the built-in defaults.
     */
    private OnNavigationSelector mOnNavigationSelector;
    // 视图集合
    private List<FrameLayout> mViewList;
    // ViewHolder集合
    private T[] mViewHolders;

    /**
     * Only stores references and starts with an empty container list; nothing is attached to the
     * views until build(), and without pageCount() the adapter gets zero pages.
     */
    public MyIndicatorWidget(Context context, MagicIndicator indicator, ViewPager viewPager) {
        this.mContext = context;
        this.mIndicator = indicator;
        this.mViewPager = viewPager;

        this.mViewList = new ArrayList<>();
    }

    /**
     * Page总数
     */
    public MyIndicatorWidget pageCount(int count) {
        // The container list is replaced rather than cleared, so a list fetched earlier through
        // getViewList() goes stale; call this before build() so the adapter sees the new
        // containers.
        this.mPageCount = count;
        this.mViewList = new ArrayList<>();

        for (int i = 0; i < mPageCount; i++) {
            FrameLayout frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(frameLayout);
        }
        // A limit of count-1 keeps every page attached once created, e.g. 4 pages gives a limit of
        // 3; with 0 or 1 pages the pager's own default is kept.
        if (mPageCount > 1 && mViewPager != null) {
            mViewPager.setOffscreenPageLimit(mPageCount - 1);
        }
        return this;
    }

    /**
     * 标签添加
     */
    public MyIndicatorWidget tabs(String[] titles) {
        this.mTitles = titles;
        return this;
    }

    /**
     * loadPageData() indexes this array by pager position and writes newly created holders back
     * into it, so the caller's own array is changed; slots may start out null.
     */
    public MyIndicatorWidget holders(T[] viewHolders) {
        this.mViewHolders = viewHolders;
        return this;
    }

    public T[] getHolders() {
        return mViewHolders;
    }

    /**
     * Returns the live list made by pageCount(), not a copy.
     */
    public List<FrameLayout> getViewList() {
        return mViewList;
    }

    public MyIndicatorWidget selector(OnHolderSelector<T> onHolderSelector) {
        this.mOnHolderSelector = onHolderSelector;
        return this;
    }

    public MyIndicatorWidget pageSelected(OnPagerSelector onPagerSelector) {
        this.mOnPagerSelector = onPagerSelector;
        return this;
    }

    public MyIndicatorWidget navigationSelector(OnNavigationSelector onNavigationSelector) {
        this.mOnNavigationSelector = onNavigationSelector;
        return this;
    }

    public MyIndicatorWidget onLoadData(OnLoadData onLoadData) {
        this.mOnLoadData = onLoadData;
        return this;
    }

    /**
     * 标签模式
     */
    public MyIndicatorWidget isAdjustMode(boolean adjustMode) {
        this.isAdjustMode = adjustMode;
        return this;
    }

    public MyIndicatorWidget textSize(int textSize) {
        this.mTextSize = textSize;
        return this;
    }

    /**
     * Adds to the indicator's existing left and right margins instead of replacing them, so
     * calling it twice doubles the offset; layout params of other types are left untouched.
     */
    public MyIndicatorWidget paddingHorizontal(int padding) {

        if (mIndicator != null) {
            ViewGroup.LayoutParams params = mIndicator.getLayoutParams();
            if (params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) params;
                layoutParams.leftMargin += padding;
                layoutParams.rightMargin += padding;
            } else if (params instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
                layoutParams.leftMargin += padding;
                layoutParams.rightMargin += padding;
            } else if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) params;
                layoutParams.leftMargin += padding;
                layoutParams.rightMargin += padding;
            }
        }
        return this;
    }

    /**
     * The adapter must exist before navigator() binds the indicator to the pager and loads page 0,
     * so this order is required.
     */
    public MyIndicatorWidget build() {
        adapter();
        navigator();
        return this;
    }

    /**
     * Runs loadPageData() for the pager's current item, so the visible page's data is reloaded and
     * its holder is created if still missing.
     */
    public void resume() {
        if (mViewPager != null) {
            loadPageData(mViewPager.getCurrentItem());
        }
    }

    private void adapter() {
        // The pager's pages are exactly the containers created by pageCount().
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                // A custom page selector takes over completely; otherwise the newly selected page
                // is lazily created and loaded.
                if (mOnPagerSelector != null) {
                    mOnPagerSelector.pageSelected(position, mViewHolders, mViewList);
                } else {
                    loadPageData(position);
                }
            }
        });
    }

    private void navigator() {
        // With null or empty titles no navigator is set, the indicator is not bound and page 0 is
        // not loaded; only an error is logged.
        if (mTitles != null && mTitles.length > 0) {
            CommonNavigator commonNavigator = new CommonNavigator(mContext);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                	// The tab count follows the titles, not mPageCount; the two are set
                	// independently.
                	return mTitles.length;
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int position) {
                    // The custom getTitleView is called once for this null test and again to
                    // return its view, so it runs twice per tab when it supplies one.
                    if (mOnNavigationSelector == null || mOnNavigationSelector.getTitleView(context, position) == null) {
                        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                        colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.s_c_t_primary));
                        colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.s_c_theme));
                        colorTransitionPagerTitleView.setText(mTitles[position]);
                        colorTransitionPagerTitleView.setTextSize(mTextSize);
                        colorTransitionPagerTitleView.setPadding(DpUtil.dp2px(10), DpUtil.dp2px(10), DpUtil.dp2px(10), DpUtil.dp2px(10));
                        // Tapping a tab only moves the pager; the page-change listener then
                        // handles loading.
                        colorTransitionPagerTitleView.setOnClickListener(v -> {
                            if (mViewPager != null) {
                                mViewPager.setCurrentItem(position);
                            }
                        });
                        return colorTransitionPagerTitleView;
                    } else {
                        return mOnNavigationSelector.getTitleView(context, position);
                    }
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    if (mOnNavigationSelector != null) {
                        IPagerIndicator iPagerIndicator = mOnNavigationSelector.getIndicator(context);
                        if (iPagerIndicator != null) {
                            return iPagerIndicator;
                        }
                    }
                    // Default indicator: a fixed 60dp line with 1dp rounded ends in the theme
                    // colour, used when no custom indicator is given.
                    LinePagerIndicator indicator = new LinePagerIndicator(context);
                    indicator.setMode(LinePagerIndicator.MODE_EXACTLY);

                    indicator.setLineWidth(DpUtil.dp2px(60));
                    indicator.setRoundRadius(DpUtil.dp2px(1));
                    indicator.setColors(ContextCompat.getColor(mContext, R.color.s_c_theme));
                    return indicator;
                }
            });
            commonNavigator.setAdjustMode(isAdjustMode);
            mIndicator.setNavigator(commonNavigator);

            // Forwards pager scroll and selection events to the indicator so the highlighted tab
            // follows swipes.
            ViewPagerHelper.bind(mIndicator, mViewPager);

            // ViewPager does not report its initial page as selected, so page 0 is loaded
            // explicitly; this also runs when a custom page selector is set.
            loadPageData(0);
        } else {
            L.e("标题为空");
        }
    }

    /**
     * Builds the page's holder on its first visit, then loads its data on every visit. E.g. for
     * position 2 with a null slot: container 2 goes to the holder selector, the returned holder is
     * stored in slot 2, attached and subscribed to the lifecycle, then loaded. Later visits skip
     * creation and only reload. It returns without loading when there is no holder array, no
     * selector, or the selector returns null.
     */
    private void loadPageData(int position) {
        if (mViewHolders == null) {
            return;
        }
        T holder = mViewHolders[position];
        if (holder == null) {
            // A position outside the container list leaves the holder null, so nothing is loaded.
            if (mViewList != null && position < mViewList.size()) {
                FrameLayout frameLayout = mViewList.get(position);
                if (frameLayout == null) {
                    return;
                }
                if (mOnHolderSelector != null) {
                    holder = mOnHolderSelector.holder(position, frameLayout);
                }
                if (holder == null) {
                    return;
                }
                // Stored before attaching so that later visits reuse this holder instead of
                // creating another.
                mViewHolders[position] = holder;
                holder.addToParent();
                holder.subscribeActivityLifeCycle();
            }
        }
        // Reached for both new and existing holders; a shared OnLoadData callback takes precedence
        // over the holder's own loadData().
        if (holder != null && holder instanceof AbsCommonViewHolder) {
            if (mOnLoadData != null) {
                mOnLoadData.loadData();
            } else {
                ((AbsCommonViewHolder) holder).loadData();
            }
        }
    }

    /**
     * Creates the holder for a page from its container; returning null leaves the page empty, and
     * creation is tried again on the next visit.
     */
    public interface OnHolderSelector<T> {
        T holder(int position, FrameLayout frameLayout);
    }

    /**
     * Receives the live holder array, which may still hold null slots, and the page containers.
     */
    public interface OnPagerSelector<T> {
        void pageSelected(int position, AbsCommonViewHolder[] viewHolders, List<FrameLayout> viewList);
    }

    public interface OnNavigationSelector {

        IPagerTitleView getTitleView(Context context, final int position);

        IPagerIndicator getIndicator(Context context);

    }

    /**
     * Called with no arguments in place of the holder's own loading.
     */
    public interface OnLoadData {
        void loadData();
    }

}
