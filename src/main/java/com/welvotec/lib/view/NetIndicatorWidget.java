/*
 * Pairs a MagicIndicator tab strip with a ViewPager of blank full-size FrameLayout pages, taking
 * tab titles from a List and creating each page's holder only when the page is first reached.
 * Chained setters collect the configuration; build() then sets the pager adapter and selection
 * listener, creates and binds the navigator, and loads page 0. The container list from
 * pageCount(), the title list and the holder array from holders() are shared by the adapter,
 * navigator and loadPageData(), which writes new holders back into that array. resume() reloads
 * the current page, and optional callbacks can override titles, indicator, holder creation,
 * selection handling and data loading.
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

public class NetIndicatorWidget<V, T extends AbsCommonViewHolder> {

    // 上下文
    private Context mContext;
    // 页卡容器
    private MagicIndicator mIndicator;
    // ViewPager
    private ViewPager mViewPager;
    // Page总数
    private int mPageCount;
    // 标签
    private List<String> mTitles;
    /**
     * Text size for the default title views; 14 unless textSize() is called before build().
     */
    private int mTextSize = 14;
    /**
     * Handed to CommonNavigator.setAdjustMode during build(); true unless changed beforehand.
     */
    private boolean isAdjustMode = true;
    // 选择器
    private OnHolderSelector<T> mOnHolderSelector;
    /**
     * If present, it is invoked instead of each holder's loadData(); having no position argument,
     * it cannot tell which page was loaded.
     */
    private OnLoadData mOnLoadData;
    /**
     * If present, it takes over page selection entirely, so holders are no longer created or
     * loaded on swipe by this class.
     */
    private OnPagerSelector<T> mOnPagerSelector;
    /**
     * Supplies custom tab titles and indicator; a null from either method falls back to the
     * defaults.
     */
    private OnNavigationSelector mOnNavigationSelector;
    // 视图集合
    private List<FrameLayout> mViewList;
    // ViewHolder集合
    private T[] mViewHolders;

    /**
     * Stores references only, with an empty container list; the views are wired up by build().
     */
    public NetIndicatorWidget(Context context, MagicIndicator indicator, ViewPager viewPager) {
        this.mContext = context;
        this.mIndicator = indicator;
        this.mViewPager = viewPager;

        this.mViewList = new ArrayList<>();
    }

    /**
     * Page总数
     */
    public NetIndicatorWidget pageCount(int count) {
        // Builds a fresh container list, so any list obtained earlier through getViewList() is no
        // longer the one in use; call this before build().
        this.mPageCount = count;
        this.mViewList = new ArrayList<>();

        for (int i = 0; i < mPageCount; i++) {
            FrameLayout frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(frameLayout);
        }
        // Keeps all other pages alive once created, e.g. 5 pages gives an offscreen limit of 4;
        // with 0 or 1 pages the limit is left at the pager default.
        if (mPageCount > 1 && mViewPager != null) {
            mViewPager.setOffscreenPageLimit(mPageCount - 1);
        }
        return this;
    }

    /**
     * 标签添加
     */
    public NetIndicatorWidget tabs(List<String> titles) {
        this.mTitles = titles;
        return this;
    }

    /**
     * Slots are indexed by pager position, and holders created later are written back into this
     * array, so the caller's array is changed.
     */
    public NetIndicatorWidget holders(T[] viewHolders) {
        this.mViewHolders = viewHolders;
        return this;
    }

    public T[] getHolders() {
        return mViewHolders;
    }

    /**
     * The live list from pageCount(), not a copy.
     */
    public List<FrameLayout> getViewList() {
        return mViewList;
    }

    public NetIndicatorWidget selector(OnHolderSelector<T> onHolderSelector) {
        this.mOnHolderSelector = onHolderSelector;
        return this;
    }

    public NetIndicatorWidget pageSelected(OnPagerSelector onPagerSelector) {
        this.mOnPagerSelector = onPagerSelector;
        return this;
    }

    public NetIndicatorWidget navigationSelector(OnNavigationSelector onNavigationSelector) {
        this.mOnNavigationSelector = onNavigationSelector;
        return this;
    }

    public NetIndicatorWidget onLoadData(OnLoadData onLoadData) {
        this.mOnLoadData = onLoadData;
        return this;
    }

    /**
     * 标签模式
     */
    public NetIndicatorWidget isAdjustMode(boolean adjustMode) {
        this.isAdjustMode = adjustMode;
        return this;
    }

    public NetIndicatorWidget textSize(int textSize) {
        this.mTextSize = textSize;
        return this;
    }

    /**
     * Increases the current left and right margins by padding rather than setting them, so
     * repeated calls add up; other layout param types are ignored.
     */
    public NetIndicatorWidget paddingHorizontal(int padding) {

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
     * The adapter has to be in place before navigator() binds the indicator and loads the first
     * page, hence this order.
     */
    public NetIndicatorWidget build() {
        adapter();
        navigator();
        return this;
    }

    /**
     * Reloads the pager's current item, creating its holder first if its slot is still empty.
     */
    public void resume() {
        if (mViewPager != null) {
            loadPageData(mViewPager.getCurrentItem());
        }
    }

    private void adapter() {
        // The pager shows exactly the containers built by pageCount().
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
                // Without a custom selector, the selected page gets lazy creation and a data load.
                if (mOnPagerSelector != null) {
                    mOnPagerSelector.pageSelected(position, mViewHolders, mViewList);
                } else {
                    loadPageData(position);
                }
            }
        });
    }

    private void navigator() {
        // A null or empty title list skips binding and the initial load, and only logs an error.
        if (mTitles != null && mTitles.size() > 0) {
            CommonNavigator commonNavigator = new CommonNavigator(mContext);
            commonNavigator.setAdapter(new CommonNavigatorAdapter() {
                @Override
                public int getCount() {
                    // The tab count comes from the title list, independent of mPageCount.
                    return mTitles.size();
                }

                @Override
                public IPagerTitleView getTitleView(Context context, final int position) {
                    // The custom getTitleView is called here for the null test and again in the
                    // else branch, so it runs twice per tab when it returns a view.
                    if (mOnNavigationSelector == null || mOnNavigationSelector.getTitleView(context, position) == null) {
                        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                        colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(mContext, R.color.s_c_t_primary));
                        colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.s_c_theme));
                        colorTransitionPagerTitleView.setText(mTitles.get(position));
                        colorTransitionPagerTitleView.setTextSize(mTextSize);
                        colorTransitionPagerTitleView.setPadding(DpUtil.dp2px(10), DpUtil.dp2px(10), DpUtil.dp2px(10), DpUtil.dp2px(10));
                        // A tap only changes the pager item; loading happens in the page-change
                        // listener.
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
                    // Fallback indicator: a 60dp fixed-width line with 1dp radius in the theme
                    // colour.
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

            // Relays pager scrolling and selection to the indicator so the highlighted tab follows
            // the pager.
            ViewPagerHelper.bind(mIndicator, mViewPager);

            // The initial page is not reported through onPageSelected, so it is loaded here
            // directly; this happens even if a custom page selector is set.
            loadPageData(0);
        } else {
            L.e("标题为空");
        }
    }

    /**
     * Creates the holder for a position on first use and loads data each time. E.g. position 1
     * with an empty slot: container 1 is given to the holder selector, the result is saved in slot
     * 1, attached and subscribed to the lifecycle, then loaded; the next visit only reloads. There
     * is no load if the holder array is null, no selector is set, or the selector returns null.
     */
    private void loadPageData(int position) {
        if (mViewHolders == null) {
            return;
        }
        T holder = mViewHolders[position];
        if (holder == null) {
            // If the position is beyond the container list, the holder stays null and no load
            // occurs.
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
                // Saved first so later visits find and reuse this holder.
                mViewHolders[position] = holder;
                holder.addToParent();
                holder.subscribeActivityLifeCycle();
            }
        }
        // Runs for both new and existing holders; the OnLoadData callback, if set, replaces the
        // holder's own loadData().
        if (holder != null && holder instanceof AbsCommonViewHolder) {
            if (mOnLoadData != null) {
                mOnLoadData.loadData();
            } else {
                ((AbsCommonViewHolder) holder).loadData();
            }
        }
    }

    /**
     * Builds a page's holder inside its container; a null result leaves the page empty, and
     * creation is retried on the next visit.
     */
    public interface OnHolderSelector<T> {
        T holder(int position, FrameLayout frameLayout);
    }

    /**
     * Gets the live holder array, possibly with empty slots, together with the page containers.
     */
    public interface OnPagerSelector<T> {
        void pageSelected(int position, AbsCommonViewHolder[] viewHolders, List<FrameLayout> viewList);
    }

    public interface OnNavigationSelector {

        IPagerTitleView getTitleView(Context context, final int position);

        IPagerIndicator getIndicator(Context context);

    }

    /**
     * Invoked with no arguments instead of the holder's own data load.
     */
    public interface OnLoadData {
        void loadData();
    }

}
