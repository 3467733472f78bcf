/*
 * The recommended home tab. init binds the views, gives the lists layout managers, and wires
 * clicks that open the star service, search, messages and school screens. loadData switches the
 * status bar to dark icons and sends two requests. The home data response fills five sections: the
 * course list, three tofu-block images, the top-set list, the group list and the banner pager.
 * Empty list sections are hidden. The user center response stores the user info in AppConfig.
 */
package com.welvotec.shop.home.vh;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.lwj.widget.viewpagerindicator.ViewPagerIndicator;
import com.welvotec.lib.api.AccountApiRequest;
import com.welvotec.lib.api.CourseApiRequest;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.DpUtil;
import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.lib.http.AppConfig;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.shop.R;
import com.welvotec.shop.home.adapter.BannerAdapter;
import com.welvotec.shop.home.adapter.CourseHomeArticleAdapter;
import com.welvotec.shop.home.adapter.CourseHomeGroupAdapter;
import com.welvotec.shop.home.adapter.CourseHomePinAdapter;
import com.welvotec.shop.home.adapter.CourseHomeTaodAdapter;
import com.welvotec.shop.home.bean.Home1Data;
import com.welvotec.shop.home.bean.UserCenterBean;
import com.welvotec.shop.home.utils.CourseFeaturedGridSpacesDecoration;
import com.welvotec.shop.message.MessageListActivity;
import com.welvotec.shop.start.SearchActivity;
import com.welvotec.shop.start.ShooclActivity;
import com.welvotec.shop.start.StartServiceActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页 - 推荐
 */
public class VHMainTabFirst extends AbsMainViewHolder {

    /**
     * Last parsed home response, replaced on each successful load.
     */
    private Home1Data mData;
    private RecyclerView mGridFeatured;
    private RecyclerView mGridFeatured1;
    private LinearLayout mContainerArticle;
    private LinearLayout mContainerFeatured;
    private LinearLayout mContainerFeatured1;
    private TextView mArticleName;
    private TextView mArticleDesc;
    private RecyclerView mLineArticle;
    /**
     * Holds the course-list adapter bound to grid_shang.
     */
    private CourseHomeTaodAdapter mGridFeaturedAdapter;
    /**
     * Adapter for the group list in mGridFeatured1.
     */
    private CourseHomePinAdapter homePinAdapter;
    private CourseHomeArticleAdapter mLineArticleAdapter;
    private ImageView group1;
    private ImageView group2;
    private ImageView group3;
    /**
     * Adapter for the top-set list in mGridFeatured.
     */
    private CourseHomeGroupAdapter homeGroupAdapter;
    private LinearLayout container_shang;
    private RecyclerView grid_shang;
    private ViewPager viewPager;
    private ViewPagerIndicator indicator;
    private TextView tx_search;

    public VHMainTabFirst(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_tab_first;
    }

    @Override
    public void init() {
        // Runs the base title-height adjustment before the views are bound.
        super.init();

        mContainerArticle = findViewById(R.id.container_article);
        group1 = findViewById(R.id.group1);
        group2 = findViewById(R.id.group2);

        group3 = findViewById(R.id.group3);
        tx_search = findViewById(R.id.tx_search);
        mArticleName = findViewById(R.id.tv_artice_name);
        mArticleDesc = findViewById(R.id.tv_artice_desc);

        mContainerFeatured = findViewById(R.id.container_featured);
        container_shang = findViewById(R.id.container_shang);
        grid_shang = findViewById(R.id.grid_shang);
        viewPager = findViewById(R.id.viewPager);
        mGridFeatured = findViewById(R.id.grid_featured);
        indicator = findViewById(R.id.indicator);
        mContainerFeatured1 = findViewById(R.id.container_featured1);
        mGridFeatured1 = findViewById(R.id.grid_featured1);
        // The three card rows scroll sideways.
        mGridFeatured.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        grid_shang.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mGridFeatured1.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

        mLineArticle = findViewById(R.id.grid_article);
        // Articles are listed top to bottom.
        mLineArticle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Each click opens its screen through that activity's static forwart method.
        findViewById(R.id.lay_star).setOnClickListener(view -> {StartServiceActivity.forwart();});
        findViewById(R.id.tx_search).setOnClickListener(view -> {SearchActivity.forwart();});
        findViewById(R.id.img_message).setOnClickListener(view -> {MessageListActivity.forwart();});

        findViewById(R.id.lay_shang).setOnClickListener(view -> {ShooclActivity.forwart();});
    }

    protected void initGridFeaturedDecoration() {
        // Converts 7 dp to pixels once. With the pair decoration, this leaves 14 dp between items
        // 0 and 1 and no top or bottom gap. RecyclerView sums the offsets of all its decorations,
        // so calling this twice would double the gaps.
        int dp7 = DpUtil.dp2px(7);
        Rect space = new Rect(dp7, 0, dp7, 0);
        CourseFeaturedGridSpacesDecoration decoration = new CourseFeaturedGridSpacesDecoration(space);

        mGridFeatured.addItemDecoration(decoration);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Reapplied on every load so the status bar shows dark icons on this tab.
        ImmersionBar.with((Activity) mContext)
                .statusBarDarkFont(true)
                .init();

        // The response code is not checked; any non-empty data is parsed and rendered.
        CourseApiRequest.homeData(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                // 首页数据
                if (!TextUtils.isEmpty(data)) {
                    mData = JSON.parseObject(data, Home1Data.class);
                    // Copied into a fresh list for the adapter. On every load with data, a new
                    // adapter replaces the old one.
                    List<Home1Data.CourseListBean> courseList = new ArrayList<>();
                    courseList.addAll(mData.getCourseList());
                    if (CollectionUtils.isEmpty(courseList)) {
                        container_shang.setVisibility(View.GONE);
                    } else {
                        container_shang.setVisibility(View.VISIBLE);
                        mGridFeaturedAdapter = new CourseHomeTaodAdapter(mContext, courseList);
                        grid_shang.setAdapter(mGridFeaturedAdapter);
                    }
                    // Reads the first three tofu-block entries by index, so only a list of at least
                    // three fills them.
                    if (mData.getTofuBlockList() != null && mData.getTofuBlockList().size() >= 3) {
                        ImgLoader.display(mContext, mData.getTofuBlockList().get(0).getThumb(), group1);
                        ImgLoader.display(mContext, mData.getTofuBlockList().get(1).getThumb(), group2);
                        ImgLoader.display(mContext, mData.getTofuBlockList().get(2).getThumb(), group3);
                    }

                    // Hides the top-set row when it has no entries.
                    List<Home1Data.TopsetListBean> topsetList = new ArrayList<>();
                    topsetList.addAll(mData.getTopsetList());
                    if (CollectionUtils.isEmpty(topsetList)) {
                        mContainerFeatured.setVisibility(View.GONE);
                    } else {
                        mContainerFeatured.setVisibility(View.VISIBLE);
                        homeGroupAdapter = new CourseHomeGroupAdapter(mContext, topsetList);
                        mGridFeatured.setAdapter(homeGroupAdapter);
                    }
                    // Hides the group row when it has no entries.
                    List<Home1Data.GroupListBean> groupList = new ArrayList<>();
                    groupList.addAll(mData.getGroupList());
                    if (CollectionUtils.isEmpty(groupList)) {
                        mContainerFeatured1.setVisibility(View.GONE);
                    } else {
                        mContainerFeatured1.setVisibility(View.VISIBLE);
                        homePinAdapter = new CourseHomePinAdapter(mContext, groupList);
                        mGridFeatured1.setAdapter(homePinAdapter);
                    }
                    // Unlike the other sections, an empty banner list does not hide the pager; it
                    // keeps whatever it showed before.
                    List<Home1Data.BannerListBean> bannerList = new ArrayList<>();
                    bannerList.addAll(mData.getBannerList());
                    if (!CollectionUtils.isEmpty(bannerList)) {
                        BannerAdapter bannerAdapter
                                = new BannerAdapter(mContext, bannerList);
                        viewPager.setAdapter(bannerAdapter);
                        // The second call also passes the banner count to the indicator.
                        indicator.setViewPager(viewPager);
                        indicator.setViewPager(viewPager, bannerList.size());
                    }
                }
            }
        });
        // Runs independently of the home request. The user info it returns is stored in the shared
        // AppConfig instance for other screens.
        AccountApiRequest.center(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String data) {
                if (!TextUtils.isEmpty(data)) {
                    UserCenterBean userCenterBean = JSON.parseObject(data, UserCenterBean.class);
                    AppConfig.getInstance().setUserBean(userCenterBean.getInfo());
                }
            }
        });
    }
}
