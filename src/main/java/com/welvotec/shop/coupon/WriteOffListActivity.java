/*
 * Write-off record list with four tabs, each a VHWriteOffList page in a ViewPager under a
 * MagicIndicator tab bar. forwart(pos) passes a starting tab as the "tab" extra, which
 * getIntentParams reads into mPos. main builds the MyIndicatorWidget, loads that tab's holder and
 * moves the pager to it. Holders are created per tab on first display, kept in the widget's holder
 * array and reloaded each time their tab is selected. The title-bar button opens the write-off
 * search screen.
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
import com.welvotec.shop.coupon.vh.VHWriteOffList;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class WriteOffListActivity extends AbsCommonActivity {

    public static final String INTENT_TAB = "tab";
    private ViewPager mViewPager;
    private MagicIndicator mIndicator;
    protected MyIndicatorWidget mIndicatorWidget;
    private int mPos;

    public static void forwart() {

        Activity activity = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(activity, WriteOffListActivity.class);

        activity.startActivity(intent);
    }

    /**
     * @param pos 标签位置
     */
    public static void forwart(int pos) {

        Activity activity = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(activity, WriteOffListActivity.class);
        // pos indexes the four tabs and the four-slot holder array, so only 0 to 3 are valid.
        intent.putExtra(INTENT_TAB, pos);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentParams() {
        super.getIntentParams();

        // Defaults to the first tab when the extra is absent, as with forwart().
        mPos = getIntent().getIntExtra(INTENT_TAB, 0);
    }

    @Override
    protected void main() {
        super.main();

        setTitle(ResUtil.getString(R.string.coupon_11));

        rightBtn();

        mIndicator = findViewById(R.id.indicator);

        mViewPager = findViewById(R.id.viewPager);
        final String[] mTabArrsy = {ResUtil.getString(R.string.coupon_13), ResUtil.getString(R.string.coupon_14),
                ResUtil.getString(R.string.coupon_15), ResUtil.getString(R.string.coupon_16)};

        mIndicatorWidget = new MyIndicatorWidget<>(mContext,
                mIndicator, mViewPager)
                .pageCount(4)
                .tabs(mTabArrsy)
                .isAdjustMode(true)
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
                .holders(new AbsCommonViewHolder[4])
                .pageSelected(
                        (position, holders, list) -> {
                            loadPageData(position, holders, list);
                        })
                .build();

        AbsCommonViewHolder[] holders = mIndicatorWidget.getHolders();
        List<FrameLayout> list = mIndicatorWidget.getViewList();

        // Loads the requested tab, then selects it in the pager; forwart(2) creates and loads only
        // the third tab's holder here.
        loadPageData(mPos, holders, list);

        mViewPager.setCurrentItem(mPos);
    }

    private void rightBtn() {
        ImageView iv = findViewById(R.id.btn_title_right);
        iv.setImageResource(R.mipmap.ic_writeoff_search);

        // Opens the write-off search screen.
        iv.setOnClickListener(v -> {
            WriteOffSearchActivity.forwart();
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

        AbsCommonViewHolder holder = holders[position];
        if (holder == null) {

            if (list == null || position >= list.size()) {
                return;
            }

            FrameLayout layout = list.get(position);
            if (layout == null) {
                return;
            }

            // The holder receives the tab index itself, 0 to 3.
            holder = new VHWriteOffList(mContext, layout, position);
            // Stored before loading, so later selections reuse this holder instead of adding
            // another view to the layout.
            holders[position] = holder;
            holder.addToParent();
            holder.subscribeActivityLifeCycle();
        }

        // Existing holders reload on every selection, so returning to a tab refreshes its records.
        if (holder != null) {
            holder.loadData();
        }
    }

    protected IPagerIndicator getIPagerIndicator(Context context) {

        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(DpUtil.dp2px(23));
        indicator.setLineHeight(DpUtil.dp2px(2));
        indicator.setColors(ContextCompat.getColor(mContext, R.color.s_c_theme));

        return indicator;
    }

    protected IPagerTitleView getIndicatorTitleView(Context context, String[] mTabArrsy, final int index) {

        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.s_c_t_assist));
        titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.s_c_theme));
        titleView.setText(mTabArrsy[index]);
        titleView.setTextSize(13);

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Tapping a title moves the pager to that tab.
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(index);
                }
            }
        });

        return titleView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_write_off_list;
    }
}
