/*
 * Shows the user's own dynamics in three swipeable tabs and lets them pick items for bulk
 * deletion. initIndicator wires the tab strip and pager to a MyIndicatorWidget whose pageSelected
 * callback feeds loadPageData, which creates one MyDynamicCurtain per page on first load and
 * registers this activity as its IDelCallback. The title-bar button flips isEdit, and updateModel
 * then switches the buttons, the current page's editable state and pager swiping together.
 * Curtains report picks through select and unselect into mDelList, and onDel sends that list to
 * the server before reloading the current page.
 */
package com.welvotec.shop.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.welvotec.lib.api.DynamicApiRequest;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.base.AbsCommonViewHolder;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.DpUtil;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.view.MyIndicatorWidget;
import com.welvotec.shop.R;
import com.welvotec.shop.common.AbsLoadActivity;
import com.welvotec.shop.common.CommonHttpCallback;
import com.welvotec.shop.dynamic.curtain.MyDynamicCurtain;
import com.welvotec.shop.dynamic.dialog.MyDynamicDialog;
import com.welvotec.shop.dynamic.utils.IDelCallback;
import com.welvotec.shop.dynamic.utils.ScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 我的动态
 */
public class MyDynamicActivity extends AbsLoadActivity implements IDelCallback {

    private TextView mBtnDel;
    private TextView mRightBtn;
    private View mBtnPublish;
    /**
     * Edit-mode flag. While it is true the pager cannot swipe and tab taps are ignored, so the
     * page whose curtain was made editable stays the current one.
     */
    private boolean isEdit = false;
    /**
     * 头部导航栏
     **/
    private MagicIndicator mIndicator;
    /**
     * 横向滑动VP
     **/
    private ScrollViewPager mViewPager;
    protected MyIndicatorWidget mIndicatorWidget;

    /**
     * Ids picked for deletion, filled by select and unselect. It is cleared on leaving edit mode
     * and after a successful delete.
     */
    private List<String> mDelList = new ArrayList<>();


    /**
     * Starts this screen from whatever activity ActivityStackManager reports on top, so the caller
     * needs no Context.
     */
    public static void forwart() {
        Activity a = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(a, MyDynamicActivity.class);
        a.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_my_dynamic;
    }

    @Override
    protected void main() {
        setTitle(ResUtil.getString(R.string.my_dync_1));
        mBtnDel = findViewById(R.id.btn_del);
        mBtnDel.setOnClickListener(v -> onDel());
        mBtnPublish = findViewById(R.id.btn_publish);
        mRightBtn = findViewById(R.id.tv_title_right);
        mRightBtn.setVisibility(View.VISIBLE);
        mRightBtn.setOnClickListener(v -> {
            isEdit = !isEdit;
            updateModel();
        });
        mBtnPublish.setOnClickListener(v -> {
            new MyDynamicDialog().show(((AbsActivity) mContext).getSupportFragmentManager(), "MyDynamicDialog");
        });
        initIndicator();
        //首先加载第一个
        loadPageData(0, mIndicatorWidget.getHolders(), mIndicatorWidget.getViewList());
        // Applies the starting non-edit state: the "编辑" label, publish button shown, delete button
        // hidden and swiping enabled.
        updateModel();

    }

    /**
     * 更新模式
     */
    private void updateModel() {
        if (isEdit) {
            mRightBtn.setText("取消");
            updateNums();
            mBtnDel.setVisibility(View.VISIBLE);
            mBtnPublish.setVisibility(View.GONE);
            refreshEditable(true);
            mViewPager.setScrollable(false);
        } else {
            // Leaving edit mode discards any picks, so the next edit session starts from a count
            // of zero.
            mDelList.clear();
            mRightBtn.setText("编辑");
            updateNums();
            mBtnDel.setVisibility(View.GONE);
            mBtnPublish.setVisibility(View.VISIBLE);
            refreshEditable(false);
            mViewPager.setScrollable(true);
        }
    }

    /**
     * The label carries the pick count. For example, three picked ids give "删除(3)", and none gives
     * plain "删除".
     */
    private void updateNums() {
        if (mDelList.size() == 0) {
            mBtnDel.setText("删除");
        } else {
            mBtnDel.setText("删除(" + mDelList.size() + ")");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the current page each time the activity resumes.
        refreshList();
    }

    /**
     * 初始化标题栏
     */
    private void initIndicator() {
        mIndicator = findViewById(R.id.indicator);
        mViewPager = findViewById(R.id.viewPager);
        String[] mTabArrsy = new String[]{ResUtil.getString(R.string.my_dync_2), ResUtil.getString(R.string.my_dync_3), ResUtil.getString(R.string.my_dync_4)};
        // The holders array starts with three null slots, one per tab, which loadPageData fills as
        // pages are first loaded.
        mIndicatorWidget = new MyIndicatorWidget<>(mContext, mIndicator, mViewPager).pageCount(3).tabs(mTabArrsy)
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
                .holders(new AbsCommonViewHolder[3])
                .pageSelected((index, holders, list) -> {
                    loadPageData(index, holders, list);
                }).build();
    }

    /**
     * - 当页面选中tab后或者滑动到此页，加载数据.
     */
    protected void loadPageData(int index, AbsCommonViewHolder[] holders, List<FrameLayout> list) {
        // Each of these cases skips loading: no holders array, an index past the page frames, or a
        // missing frame.
        if (holders == null) {
            return;
        }
        AbsCommonViewHolder holder = holders[index];
        if (holder == null && list != null) {
            if (index >= list.size()) {
                return;
            }
            FrameLayout frameLayout = list.get(index);
            if (frameLayout == null) {
                return;
            }
            // On the first visit to a page, its curtain is built, given this activity for delete
            // callbacks, attached to the page frame and tied to the activity lifecycle. It is then
            // kept in the slot so later visits reuse it.
            holder = new MyDynamicCurtain(mContext, frameLayout, index);
            ((MyDynamicCurtain) holder).setDelCallback(this);
            holders[index] = holder;
            holder.addToParent();
            holder.subscribeActivityLifeCycle();
        }
        if (holder != null) {
            // This runs on every call, so a revisited page reloads its data as well.
            holder.loadData();
        }
    }

    protected IPagerIndicator getIPagerIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY keeps the underline at the fixed 23dp width instead of following the title
        // width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(DpUtil.dp2px(23));
        indicator.setLineHeight(DpUtil.dp2px(2));
        indicator.setColors(ContextCompat.getColor(mContext, R.color.s_c_theme));
        return indicator;
    }

    /**
     * 初始化头部
     */
    protected IPagerTitleView getIndicatorTitleView(Context context, String[] tabArrsy, int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setNormalColor(ContextCompat.getColor(mContext, R.color.s_c_t_assist));
        titleView.setSelectedColor(ContextCompat.getColor(mContext, R.color.s_c_theme));
        titleView.setText(tabArrsy[index]);
        titleView.setTextSize(13);
        titleView.setPadding(DpUtil.dp2px(17), 0, DpUtil.dp2px(17), DpUtil.dp2px(2));
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tab taps are ignored during edit mode, in step with the disabled swipe.
                if (mViewPager != null && !isEdit) {
                    mViewPager.setCurrentItem(index);
                }
            }
        });
        return titleView;
    }

    private void onDel() {
        // With nothing picked, no request is sent.
        if (CollectionUtils.isEmpty(mDelList)) {
            return;
        }
        // The ids go out as one JSON array string; for example, picks a and b become ["a","b"].
        String ids = new Gson().toJson(mDelList);
        DynamicApiRequest.delete(ids, new CommonHttpCallback(this) {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // On success the picks are cleared, the label drops back to "删除" and the current
                // page reloads. Edit mode stays on.
                super.onSuccess(code, msg, data);
                mDelList.clear();
                updateNums();
                refreshList();
            }
        });
    }

    private void refreshList() {
        int index = mViewPager.getCurrentItem();
        // Only the current page is refreshed; a page never loaded has a null slot and is skipped.
        AbsCommonViewHolder holder = mIndicatorWidget.getHolders()[index];
        if (holder != null) {
            holder.loadData();
        }
    }

    /**
     * Only the current page's curtain is changed. The cast relies on each slot holding a
     * MyDynamicCurtain, as loadPageData creates them.
     */
    private void refreshEditable(boolean isEdit) {
        int index = mViewPager.getCurrentItem();
        AbsCommonViewHolder holder = mIndicatorWidget.getHolders()[index];
        if (holder != null) {
            ((MyDynamicCurtain) holder).setEditable(isEdit);
        }
    }


    /**
     * 选中操作
     */
    @Override
    public void select(String id) {
        // Each call appends the id and writes the new count directly; the count is at least 1 here
        // because the list just grew.
        mDelList.add(id);
        mBtnDel.setText("删除(" + mDelList.size() + ")");
    }

    /**
     * 取消操作
     */
    @Override
    public void unselect(String id) {
        // Only the first matching entry is removed. An id that is not in the list leaves it
        // unchanged, but the label is still refreshed.
        int index = mDelList.indexOf(id);
        if (index >= 0) {
            mDelList.remove(index);
        }
        updateNums();
    }
}
