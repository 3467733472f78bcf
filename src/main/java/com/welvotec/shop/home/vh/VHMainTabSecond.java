/*
 * Builds a tabbed page of group-buy classes from a single class-list request made in init. The
 * class names, with a leading tab of class id 0 in front, go to a NetIndicatorWidget that links
 * the MagicIndicator to the ViewPager. Each page is a FrameLayout that gets a VHMainTabSecondFrame
 * the first time it is loaded. That frame is cached in the widget's holders array, and every later
 * selection asks it to reload its goods for the tab's class id. The title view and underline for
 * each tab come from the navigation selector callbacks.
 */
package com.welvotec.shop.home.vh;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.welvotec.lib.api.GoodsApiRequest;
import com.welvotec.lib.base.AbsCommonViewHolder;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.DpUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.NetIndicatorWidget;
import com.welvotec.shop.R;
import com.welvotec.shop.home.bean.ClassBean;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class VHMainTabSecond extends AbsMainViewHolder {

    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    protected NetIndicatorWidget mIndicatorWidget;

    /**
     * Last parsed class-list response; it is only read inside the request callback that sets it.
     */
    private ClassBean mData ;
    /**
     * Tab labels in page order, so index i here, entry i of the class list and page i of the
     * ViewPager all refer to the same class.
     */
    private List<String> mTabs = new ArrayList<>();

    public VHMainTabSecond(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void init() {
        super.init();
        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);
        // Calls the same endpoint the frames use, here with "0", which is also the class id given
        // to the leading tab.
        GoodsApiRequest.grouplist ("0", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                // An empty response builds no widget, so the indicator and pager stay empty.
                if (!TextUtils.isEmpty(info)){
                    mData = JSON.parseObject(info, ClassBean.class);
                    List<ClassBean.GroupBuyClassBean> list = new ArrayList<>();
                    // Adds a synthetic first tab with class id 0 in front of the server's classes,
                    // so tab 0 and the initial load below both use id "0".
                    ClassBean.GroupBuyClassBean allBean = new ClassBean.GroupBuyClassBean();
                    allBean.setClassId(0);
                    allBean.setName("全部");
                    list.add(allBean);
                    list.addAll(mData.getGroupBuyClass());
                    // The list always holds at least the synthetic tab, so this check passes
                    // whenever the response was non-empty.
                    if(!CollectionUtils.isEmpty(list)){
                        //加载控件
                        for (int i = 0; i < list.size(); i++) {
                            mTabs.add(list.get(i).getName());
                        }
                        // isAdjustMode(false) lets the titles keep their own widths instead of
                        // being stretched to share the indicator's width.
                        mIndicatorWidget = new NetIndicatorWidget<List<FrameLayout>, AbsCommonViewHolder>(mContext, mIndicator, mViewPager)
                                .pageCount(mTabs.size()).tabs(mTabs).isAdjustMode(false).navigationSelector(new NetIndicatorWidget.OnNavigationSelector() {
                                    @Override
                                    public IPagerTitleView getTitleView(Context context, int i) {
                                        return getIndicatorTitleView(context, mTabs, i);
                                    }

                                    @Override
                                    public IPagerIndicator getIndicator(Context context) {
                                        return getIPagerIndicator(context);
                                    }
                                })
                                .holders(new AbsCommonViewHolder[mTabs.size() + 1])
                                .pageSelected((i, holders, viewList) -> loadPageData(i, holders, viewList, list.get(i).getClassId()+""))
                                .build();
                        // Loads page 0 directly with "0", the id of the leading tab, so the first
                        // page gets content without waiting for a selection event.
                        loadPageData(0, mIndicatorWidget.getHolders(), mIndicatorWidget.getViewList(), "0");
                    }
                }
            }
        });

    }

    @Override
    public void loadData() {
        super.loadData();
    }

    /**
     * Creates the frame for a page lazily, caches it in holders at the page's index, then reloads
     * it; a null holders array or a missing FrameLayout leaves the page untouched.
     */
    protected void loadPageData(int position, AbsCommonViewHolder[] holders, List<FrameLayout> viewList, String id) {
        if (holders == null) {
            return;
        }
        AbsCommonViewHolder vh = holders[position];
        // A frame is only built when none is cached and the page index is within the view list.
        if (vh == null && viewList != null && position < viewList.size()) {
            FrameLayout frameLayout = viewList.get(position);
            if (frameLayout == null) {
                return;
            }
            // The id is fixed when the frame is constructed, so later calls for this page reuse
            // the first id they were given.
            vh = new VHMainTabSecondFrame(mContext, frameLayout,id);
            holders[position] = vh;
            // The frame's view is attached and bound to the activity lifecycle before its first
            // load.
            vh.addToParent();
            vh.subscribeActivityLifeCycle();
        }
        // Runs on every call, so returning to a tab fetches its goods again rather than keeping
        // the earlier result.
        if (vh != null) {
            vh.loadData();
        }
    }

    /**
     * Underline indicator in the theme colour; MODE_EXACTLY makes the line exactly the set width,
     * 23dp by 2dp, whatever the title's width.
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
     * Title for tab index, normal and selected colours, 12sp text with 10dp side padding; tapping
     * it moves the pager to that index, which reaches loadPageData through the pageSelected
     * callback.
     */
    protected IPagerTitleView getIndicatorTitleView(Context context, List<String> tabs, final int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.s_c_t_primary));
        titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.s_c_theme));
        titleView.setText(tabs.get(index));
        titleView.setTextSize(12);
        titleView.setPadding(DpUtil.dp2px(10), 0, DpUtil.dp2px(10), 0);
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

    @Override
    protected int getLayoutId() {
        // This layout must contain the indicator and viewPager ids that init looks up.
        return R.layout.view_tab_second;
    }


}
