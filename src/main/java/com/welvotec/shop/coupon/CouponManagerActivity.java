/*
 * Coupon management screen with two tabs, each a VHCouponMgr page in a ViewPager under a
 * MagicIndicator tab bar. main configures MyIndicatorWidget with the tab titles, indicator style
 * and a page-selected hook, then loads the first tab itself. Page holders are created on first
 * display and kept in the widget's holder array. onResume reloads whichever tab is showing, so its
 * list refreshes each time the screen returns to the front.
 */
package com.welvotec.shop.coupon;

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
import com.welvotec.shop.coupon.vh.VHCouponMgr;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class CouponManagerActivity extends AbsCommonActivity {

    private ViewPager mViewPager;
    private MagicIndicator mIndicator;
    protected MyIndicatorWidget mIndicatorWidget;


    public static void forwart() {

        Activity activity = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(activity, CouponManagerActivity.class);

        activity.startActivity(intent);
    }

    @Override
    protected void main() {
        super.main();

        setTitle(ResUtil.getString(R.string.coupon_1));

        // Plus button in the title bar opens the coupon creator.
        setRightBtn();

        mIndicator = findViewById(R.id.indicator);

        mViewPager = findViewById(R.id.viewPager);
        final String[] mTabArrsy = {"正在上架", "已下架"};

        mIndicatorWidget = new MyIndicatorWidget<>(mContext,
                mIndicator, mViewPager)
                .pageCount(2)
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
                .holders(new AbsCommonViewHolder[2])
                .pageSelected(
                        (position, holders, list)
                        -> loadPageData(position, holders, list))
                .build();

        AbsCommonViewHolder[] holders = mIndicatorWidget.getHolders();
        List<FrameLayout> list = mIndicatorWidget.getViewList();

        // Loads tab 0 directly so the first page has data when the screen opens.
        loadPageData(0, holders, list);
    }

    private void setRightBtn() {
        ImageView iv = findViewById(R.id.btn_title_right);
        iv.setVisibility(View.VISIBLE);
        iv.setImageResource(R.mipmap.ic_right_add);

        iv.setOnClickListener(v -> {
            CouponCreatorActivity.forwart();
        });
    }


    /**
     * 加载某个页面的数据到 holder 中
     */
    protected void loadPageData(int position, AbsCommonViewHolder[] holders,
                                List<FrameLayout> list) {

        if (holders == null) {
            return;
        }

        // position must be 0 or 1, the only slots in the holder array.
        AbsCommonViewHolder holder = holders[position];
        if (holder == null) {

            if (list == null || position >= list.size()) {
                return;
            }

            FrameLayout layout = list.get(position);
            if (layout == null) {
                return;
            }

            // The holder receives position + 1, so tab 0 gets 1 and tab 1 gets 2.
            holder = new VHCouponMgr(mContext, layout, position + 1);
            // Stored before loading, so later selections reuse this holder instead of adding
            // another view to the layout.
            holders[position] = holder;
            holder.addToParent();
            holder.subscribeActivityLifeCycle();
        }

        // Existing holders reload on every selection, so switching back to a tab refreshes its
        // list.
        if (holder != null) {
            holder.loadData();
        }
    }

    protected IPagerIndicator getIPagerIndicator(Context context) {

        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(DpUtil.dp2px(28));
        indicator.setLineHeight(DpUtil.dp2px(3));
        indicator.setColors(ContextCompat.getColor(mContext, R.color.s_c_theme));

        return indicator;
    }

    protected IPagerTitleView getIndicatorTitleView(Context context, String[] mTabArrsy, final int index) {

        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.s_c_t_assist));
        titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.s_c_theme));
        titleView.setText(mTabArrsy[index]);
        titleView.setTextSize(13);
        titleView.setPadding(DpUtil.dp2px(12), 0, DpUtil.dp2px(12), DpUtil.dp2px(5));

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mViewPager != null) {
                    // Tapping a title moves the pager to that tab.
                    mViewPager.setCurrentItem(index);
                }
            }
        });

        return titleView;
    }

    @Override
    protected void onResume() {
        super.onResume();

        AbsCommonViewHolder[] holders = mIndicatorWidget.getHolders();

        int curTab = mViewPager.getCurrentItem();

        // Only the tab on screen is refreshed; a tab whose holder was never created is skipped.
        AbsCommonViewHolder holder = holders[curTab];
        if (holder != null) {

            holder.loadData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_common_tab;
    }
}
