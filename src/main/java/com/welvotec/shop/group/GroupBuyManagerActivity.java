/*
 * Shows a two-tab group-buy management screen whose tabs each hold a lazily created VHGroupMgr
 * page. main() sets the title and add button, then builds a MyIndicatorWidget that links the
 * MagicIndicator tab strip to the ViewPager, with one empty holder slot per tab. loadPageData
 * fills a slot on first visit and reloads data on every visit; main() calls it for tab 0, and the
 * page-selected callback calls it for the others. The holders array inside the widget is shared
 * state: loadPageData writes to it and onResume reads from it.
 */
package com.welvotec.shop.group;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.welvotec.lib.base.AbsCommonViewHolder;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.DpUtil;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.view.MyIndicatorWidget;
import com.welvotec.shop.R;
import com.welvotec.shop.common.AbsCommonActivity;
import com.welvotec.shop.group.vh.VHGroupMgr;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class GroupBuyManagerActivity extends AbsCommonActivity {

    private MagicIndicator mIndicator;
    private ViewPager mViewPager;
    /**
     * Kept as a field so onResume can reach the same holders array that loadPageData fills.
     */
    protected MyIndicatorWidget mIndicatorWidget;

    /**
     * Launches from the activity ActivityStackManager reports as topmost, so callers need no
     * Context of their own.
     */
    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        activity.startActivity(new Intent(activity, GroupBuyManagerActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_common_tab;
    }

    @Override
    protected void main() {
        super.main();
        setTitle(ResUtil.getString(R.string.group_buy_1));
        setRightBtn();
        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);

        // The array length sets both the page count and the holder array size, so each label gets
        // exactly one page and one slot.
        final String[] mTabArrsy = {"正在上架", "已下架"};

        mIndicatorWidget = new MyIndicatorWidget<>(
                mContext, mIndicator, mViewPager
        ).pageCount(mTabArrsy.length) // 必须指定几个子页面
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
                .pageSelected((position, holders, list) -> loadPageData(position, holders, list))
                .build();

        AbsCommonViewHolder[] holders = mIndicatorWidget.getHolders();
        List<FrameLayout> viewList = mIndicatorWidget.getViewList();
        //加载第一页的数据
        loadPageData(0, holders, viewList);
    }


    /**
     * 设置标题栏右侧按钮
     */
    private void setRightBtn() {
        final ImageView btn = findViewById(R.id.btn_title_right);
        btn.setVisibility(View.VISIBLE);
        btn.setImageResource(R.mipmap.ic_right_add);
        btn.setOnClickListener(v -> {
            GroupCreatorActivity.forwart();
        });
    }

    /**
     * On first visit it creates the page holder, and on every call it reloads data. A null holders
     * array returns at once. For an empty slot whose FrameLayout exists, a VHGroupMgr is built
     * with position + 1 (tab 0 passes 1, tab 1 passes 2), stored, attached to its parent and
     * subscribed to the lifecycle. If position is not below list.size(), or the list is null,
     * nothing is created and nothing is loaded.
     */
    protected void loadPageData(int position, AbsCommonViewHolder[] holders, final List<FrameLayout> list) {
        if (holders == null) {
            return;
        }
        AbsCommonViewHolder holder = holders[position];
        if (holder == null) {
            if (list != null && position < list.size()) {
                FrameLayout frameLayout = list.get(position);
                if (frameLayout == null) {
                    return;
                }
                holder = new VHGroupMgr(mContext, frameLayout, position + 1);
                // Storing the holder makes later calls skip creation and go straight to loadData.
                holders[position] = holder;
                holder.addToParent();
                holder.subscribeActivityLifeCycle();
            }
        }
        if (holder != null) {
            holder.loadData();
        }
    }

    protected IPagerIndicator getIPagerIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY makes the line use the fixed 28dp width set below instead of following the
        // title width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(DpUtil.dp2px(28));
        indicator.setLineHeight(DpUtil.dp2px(3));
        indicator.setColors(ContextCompat.getColor(mContext, R.color.s_c_theme));
        return indicator;
    }

    /**
     * Builds one tab title that is drawn in the assist color when unselected and in the theme
     * color when selected. A tap moves the pager to the index captured here.
     */
    protected IPagerTitleView getIndicatorTitleView(Context context, final String[] mTabArrsy, int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.s_c_t_assist));
        titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.s_c_theme));
        titleView.setText(mTabArrsy[index]);
        titleView.setTextSize(13.0f);
        titleView.setPadding(DpUtil.dp2px(12), 0, DpUtil.dp2px(12), DpUtil.dp2px(5));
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
    protected void onResume() {
        super.onResume();
        // Reloads the visible page each time the screen returns to the front, for example after
        // the creator screen opened by the add button closes. The null check skips a page whose
        // holder has not been built yet.
        int curIndex = mViewPager.getCurrentItem();
        AbsCommonViewHolder[] holders = mIndicatorWidget.getHolders();
        AbsCommonViewHolder holder = holders[curIndex];
        if (holder != null) {
            holder.loadData();
        }
    }
}
