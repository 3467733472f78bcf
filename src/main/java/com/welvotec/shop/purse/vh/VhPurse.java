/*
 * Purse home screen showing the account balance above three tabs (all, income, outlay) of bill
 * lists. loadData fetches the balance and loads the first tab; MyIndicatorWidget links the
 * MagicIndicator titles to the ViewPager. Each tab gets a VhPurseFrame created lazily in
 * loadPageData the first time it is loaded, then cached in the widget's holders array. The
 * withdraw button passes the displayed balance text on to WithDrawActivity.
 */
package com.welvotec.shop.purse.vh;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvotec.lib.api.FinanceApiRequest;
import com.welvotec.lib.base.AbsCommonViewHolder;
import com.welvotec.lib.basic.DpUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.MyIndicatorWidget;
import com.welvotec.shop.R;
import com.welvotec.shop.purse.WithDrawActivity;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class VhPurse extends AbsCommonViewHolder {

    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    private TextView mTvBalance;
    protected MyIndicatorWidget mIndicatorWidget;


    public VhPurse(Context context, ViewGroup parentView) {
        super(context, parentView);
    }


    @Override
    public void init() {
        initFrame();
        mTvBalance = findViewById(R.id.tv_balance);
        // The balance is taken from the TextView at tap time, so before the account request
        // returns it is whatever text the layout holds.
        findViewById(R.id.btn_withdraw).setOnClickListener(v -> WithDrawActivity.forwart(mTvBalance.getText().toString().trim()));
    }

    @Override
    public void loadData() {
        super.loadData();
        FinanceApiRequest.account(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                if (!TextUtils.isEmpty(info)) {
                    JSONObject obj = JSON.parseObject(info);
                    // The "balance" field is read as a string and parsed again to String before
                    // display; an empty info leaves the old text untouched.
                    mTvBalance.setText(JSON.parseObject(obj.getString("balance"), String.class));
                }
            }
        });

        // Only tab 0 is loaded here; the other tabs load when pageSelected fires for them.
        // mViewPager is null only if init has not run.
        if (mViewPager != null) {
             loadPageData(0, mIndicatorWidget.getHolders(), mIndicatorWidget.getViewList());

        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_purse;
    }

    private void initFrame() {
        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);
        // Tab order matches VhPurseFrame's ALL, INCOME and OUTLAY values (0, 1, 2), so the tab
        // index doubles as the bill type.
        String[] mTabArrsy = {"全部", "收入", "支出"};

        mIndicatorWidget = new MyIndicatorWidget(mContext, mIndicator, mViewPager)
                .pageCount(mTabArrsy.length)
                .tabs(mTabArrsy)
                .isAdjustMode(false)
                .navigationSelector(new MyIndicatorWidget.OnNavigationSelector() {
                    @Override
                    public IPagerTitleView getTitleView(Context context, int index) {
                        return getIndicatorTitleView(context, mTabArrsy, index);
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        return getIPagerIndicator(context);
                    }
                })
                .holders(new AbsCommonViewHolder[mTabArrsy.length])
                .pageSelected((index, holders, viewList) -> loadPageData(index, holders, viewList))
                .build();

    }


    /**
     * position indexes both holders and viewList; a missing container or an out-of-range list
     * index returns without creating a holder.
     */
    protected void loadPageData(int position, AbsCommonViewHolder[] holders, List<FrameLayout> viewList) {
        if (holders == null) {
            return;
        }

        AbsCommonViewHolder holder = holders[position];
        if (holder == null && viewList != null) {
            if (position >= viewList.size()) {
                return;
            }
            FrameLayout container = viewList.get(position);
            if (container == null) {
                return;
            }
            // The tab index is passed as the frame's type, and the category filter is turned on
            // only for the income tab. For example, position 2 builds VhPurseFrame(..., false, 2).
            holder = new VhPurseFrame(mContext, container, position == VhPurseFrame.INCOME, position);
            // Caching the holder means later selections skip creation and only call loadData
            // again.
            holders[position] = holder;
            holder.addToParent();
            // The new holder is attached to its container and then subscribed to the activity
            // lifecycle before its first load.
            holder.subscribeActivityLifeCycle();
        }
        if (holder != null) {
            // Runs on every selection, so returning to a tab refetches its list from the start.
            holder.loadData();
        }

    }




    /**
     * A fixed 23dp by 2dp line in the theme color; MODE_EXACTLY keeps it at that width whatever
     * the title's width.
     */
    protected IPagerIndicator getIPagerIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(DpUtil.dp2px(23));
        indicator.setLineHeight(DpUtil.dp2px(2));
        indicator.setColors(ContextCompat.getColor(mContext, R.color.s_c_theme));
        return indicator;
    }


    protected IPagerTitleView getIndicatorTitleView(Context context, String[] mTabArrsy, int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.s_c_t_primary));
        titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.s_c_theme));
        titleView.setText(mTabArrsy[index]);
        titleView.setTextSize(15f);
        // The middle tab gets 15dp of left padding instead of 12dp; all tabs share 12dp right and
        // 3dp bottom padding.
        if (index == 1) {
            titleView.setPadding(DpUtil.dp2px(15), 0, DpUtil.dp2px(12), DpUtil.dp2px(3));
        } else {
            titleView.setPadding(DpUtil.dp2px(12), 0, DpUtil.dp2px(12), DpUtil.dp2px(3));
        }

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mViewPager != null) {
                    // Tapping a title moves the pager to that tab; the pager is null only before
                    // initFrame has run.
                    mViewPager.setCurrentItem(index);
                }

            }
        });
        return titleView;
    }


}
