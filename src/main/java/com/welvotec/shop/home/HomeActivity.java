/*
 * Hosts the home screen: a ViewPager of four tab pages driven by TabButtonGroup. Each page starts
 * as an empty FrameLayout whose view holder is built the first time the page is loaded. main
 * builds the pager and an empty holder array. The first onResume starts the home dialog helper and
 * loads page 0, and each later page selection creates or reloads that page's holder and marks it
 * as the one showing. Back must be pressed twice within two seconds to clear the activity stack.
 */
package com.welvotec.shop.home;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.gyf.immersionbar.ImmersionBar;
import com.welvotec.lib.adapter.ViewPagerAdapter;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.view.btm.TabButtonGroup;
import com.welvotec.shop.R;
import com.welvotec.shop.home.utils.HomeDialogStackHelper;
import com.welvotec.shop.home.vh.AbsMainViewHolder;
import com.welvotec.shop.home.vh.VHMainTabFirst;
import com.welvotec.shop.home.vh.VHMainTabFoured;
import com.welvotec.shop.home.vh.VHMainTabSecond;
import com.welvotec.shop.home.vh.VHMainTabThreed;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends AbsActivity {

    private TabButtonGroup mTabButtonGroup;
    private ViewPager mViewPager;
    /**
     * Indexed by page position 0–3; a slot stays null until that page is loaded for the first
     * time.
     */
    private AbsMainViewHolder[] mViewHolders;
    private List<FrameLayout> mViewList;
    /**
     * True from main until the first onResume, so the dialogs and page 0 start only once.
     */
    private boolean mFristLoad;
    //第一个
    private VHMainTabFirst mVhMainTabFirst;
    private VHMainTabSecond mVhMainTabSecond;
    private VHMainTabFoured mVhMainTabFoured;
    private VHMainTabThreed mVhMainTabThreed;

    /**
     * Started from the current top activity in ActivityStackManager, so that stack must hold an
     * activity when this is called.
     */
    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_home;
    }

    @Override
    protected void main() {
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true) // 暗色模式
                .init();
        mTabButtonGroup = findViewById(R.id.tab_group);
        mViewPager = findViewById(R.id.viewPager);
        mTabButtonGroup.setViewPager(mViewPager);
        // A limit of 4 with four pages keeps every page attached, so holders built once are not
        // torn down when the user switches tabs.
        mViewPager.setOffscreenPageLimit(4);
        mViewList = new ArrayList<>();
        // Four frames, one per tab and per mViewHolders slot.
        for (int i = 0, size = 4; i < size; i++) {
            FrameLayout frameLayout = new FrameLayout(mContext);
            frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mViewList.add(frameLayout);
        }
        mViewPager.setAdapter(new ViewPagerAdapter(mViewList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // Runs on every selection, so a tab reloads its data each time it is chosen, not
                // just the first time.
                loadPageData(position, true);
                if (mViewHolders != null) {
                    for (int i = 0, size=mViewHolders.length; i < size; i++) {
                        AbsMainViewHolder vh = mViewHolders[i];
                        if (vh != null) {
                            // Only the holder at the selected position is marked shown; slots not
                            // yet created are skipped.
                            vh.setShowed(position == i);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Created after the listener is attached; the listener and loadPageData both check for
        // null until this point.
        mViewHolders = new AbsMainViewHolder[4];
        mFristLoad = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mFristLoad) {
            mFristLoad = false;
            new HomeDialogStackHelper(this).launcher();
            // Page 0 is loaded here explicitly rather than through onPageSelected.
            loadPageData(0, true);
        }
    }

    /**
     * Starts at 0, so the first back press always shows the toast because the gap exceeds 2000 ms.
     */
    private long mLastClickBackTime;

    @Override
    public void onBackPressed() {
        long time = System.currentTimeMillis();
        // Example: a press at 10000 ms shows the toast, a press at 11500 ms (gap 1500) exits, and
        // a press at 12500 ms would show the toast again.
        if (time - mLastClickBackTime > 2000) {
            mLastClickBackTime = time;
            ToastUtil.show(R.string.home_click_next_exit);
        } else {
            // Every stacked activity is popped before this one finishes normally.
            ActivityStackManager.getInstance().popAllActivity(true);
            super.onBackPressed();
        }
    }

    private void loadPageData(int position, boolean lazyLoad) {
        if (mViewHolders == null) {
            return;
        }
        // The position is used directly as an index, so it must be 0–3.
        AbsMainViewHolder mainViewHolder = mViewHolders[position];
        if (mainViewHolder == null) {
            if (mViewList == null || position >= mViewList.size()) {
                return;
            }
            FrameLayout frameLayout = mViewList.get(position);
            if (frameLayout == null) {
                return;
            }
            // Position 2 gets VHMainTabThreed and position 3 gets VHMainTabFoured.
            if (position == 0) {
               //第一块
                mainViewHolder=mVhMainTabFirst=new VHMainTabFirst(mContext, frameLayout);
            } else if (position == 1) {
                mainViewHolder=mVhMainTabSecond = new VHMainTabSecond(mContext, frameLayout);
            } else if (position == 3) {
                mainViewHolder= mVhMainTabFoured=new VHMainTabFoured(mContext,frameLayout);
            }else if(position==2){
                mainViewHolder=mVhMainTabThreed=new VHMainTabThreed(mContext,frameLayout);
            }
            // Reached only for a position with no holder type, which leaves the slot empty.
            if (mainViewHolder == null) {
                return;
            }
            mViewHolders[position] = mainViewHolder;
            // Attaching the view and subscribing to the lifecycle happen once per slot, the first
            // time that page is built.
            mainViewHolder.addToParent();
            mainViewHolder.subscribeActivityLifeCycle();
        }
        // Every call shown passes true, so the holder loads data on creation and on each
        // reselection.
        if (lazyLoad && mainViewHolder != null) {
            mainViewHolder.loadData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            // Request code 1 is treated as a scan; its "SCAN_RESULT" text is shown as a toast.
            if (requestCode == 1) {
                ToastUtil.show(data.getStringExtra("SCAN_RESULT"));
            }
        }
    }

}
