/*
 * Renders a home tab that fetches course home data and fills four sections: a four-column menu
 * grid, one live-session card, a two-column featured-course grid and a single article column list.
 * init calls initView, which binds the views, sets the layout managers and starts loadData;
 * setListener then attaches the button handlers. The live card's state lives in mLiveInfoBean,
 * which loadData, doLiveBook and updateLiveBookView all share. Booking sets isRemind to 1 on that
 * bean and redraws only the button, with no reload. onStop cancels the pending request under the
 * "home" tag.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.welvotec.lib.api.CourseApiRequest;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.DpUtil;
import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.basic.StringUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.shop.R;
import com.welvotec.shop.college.FeaturedCourseActivity;
import com.welvotec.shop.home.adapter.CourseHomeArticleAdapter;
import com.welvotec.shop.home.adapter.CourseHomeFeaturedAdapter;
import com.welvotec.shop.home.adapter.CourseHomeMenuAdapter;
import com.welvotec.shop.home.bean.ArticleListBean;
import com.welvotec.shop.home.bean.CourseHomeBean;
import com.welvotec.shop.home.bean.LiveInfoBean;
import com.welvotec.shop.home.utils.CourseFeaturedGridSpacesDecoration;

import java.util.ArrayList;
import java.util.List;

public class VHMainTabTwo extends AbsMainViewHolder implements View.OnClickListener {
    private RecyclerView mGridMenu;  // 二级菜单
    private CourseHomeMenuAdapter mGridMenuAdapter;
    private LinearLayout mContainerLive;
    private TextView mLiveInfo;
    private ImageView mLiveOn;  // 直播中小图标，未直播隐藏
    private RoundedImageView mLectorAvatar;
    private TextView mLiveTitle;
    private TextView mLectorName;
    private TextView mLiveTime; // 直播时间
    private TextView mLiveBook;
    private TextView mLiveEnter;
    private LinearLayout mContainerFeatured;
    private RecyclerView mGridFeatured;
    private CourseHomeFeaturedAdapter mGridFeaturedAdapter;
    private LinearLayout mContainerArticle;
    private TextView mArticleName;
    private TextView mArticleDesc;
    private RecyclerView mLineArticle;
    private CourseHomeArticleAdapter mLineArticleAdapter;

    /**
     * Holds the most recently parsed home response, replaced on every successful load with
     * non-empty info.
     */
    private CourseHomeBean mData;
    /**
     * Shared live-session bean: loadData replaces it (possibly with null), doLiveBook reads it,
     * and the booking callback updates it in place.
     */
    private LiveInfoBean mLiveInfoBean;


    public VHMainTabTwo(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_tab_two;
    }

    @Override
    public void init() {
        super.init();
        initView();
        setListener();
    }

    private void initView() {
        mGridMenu = findViewById(R.id.grid_menu);
        // Menu items are laid out four per row, vertically scrolling.
        mGridMenu.setLayoutManager(new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false));
        mContainerLive = findViewById(R.id.container_live);
        mLiveInfo = findViewById(R.id.tv_live_info);
        mLiveOn = findViewById(R.id.iv_live_on);
        mLectorAvatar = findViewById(R.id.iv_live_avatar);
        mLiveTitle = findViewById(R.id.tv_live_title);
        mLectorName = findViewById(R.id.tv_lector_name);
        mLiveTime = findViewById(R.id.tv_live_time);
        mLiveBook = findViewById(R.id.btn_live_book);
        mLiveEnter = findViewById(R.id.btn_enter_live);
        mContainerFeatured = findViewById(R.id.container_featured);
        mGridFeatured = findViewById(R.id.grid_featured);
        // Featured courses go two per row, with the horizontal spacing added by
        // initGridFeaturedDecoration just below.
        mGridFeatured.setLayoutManager(new GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false));
        initGridFeaturedDecoration();
        mContainerArticle = findViewById(R.id.container_article);
        mArticleName = findViewById(R.id.tv_artice_name);
        mArticleDesc = findViewById(R.id.tv_artice_desc);
        mLineArticle = findViewById(R.id.grid_article);
        mLineArticle.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The request starts only after every view and layout manager above is set, because the
        // success callback writes straight into these fields.
        loadData();
    }

    private void setListener() {
        // Both "all" buttons open the same FeaturedCourseActivity and differ only in the string
        // resource passed to forwart.
        findViewById(R.id.btn_course_all).setOnClickListener(view -> {  // 大咖课程
            FeaturedCourseActivity.forwart(ResUtil.getString(R.string.college_course_1));
        });

        findViewById(R.id.btn_artice_all).setOnClickListener(view -> {  // 专栏
            FeaturedCourseActivity.forwart(ResUtil.getString(R.string.home_tab_2_3));
        });

        // 直播
        mLiveBook.setOnClickListener(v -> { doLiveBook();});
        mLiveEnter.setOnClickListener(v -> { doLiveEnter();});

    }

    private void doLiveBook() {
        // Sends a request only when there is a live bean that is not yet booked (isRemind 0); once
        // it is 1, taps send nothing.
        if (null != mLiveInfoBean && mLiveInfoBean.getIsRemind() == 0) {  // 预约
            CourseApiRequest.liveRemind(mLiveInfoBean.getNoticeId(), new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String info) {
                    // Checked again because a later loadData may have replaced the field with null
                    // before this response arrives; the update goes to whichever bean is current
                    // then.
                    if (null != mLiveInfoBean) {
                        mLiveInfoBean.setIsRemind(1);
                        updateLiveBookView(mLiveInfoBean);
                    }
                }
            });
        }
    }

    private void doLiveEnter() {
    }

    @Override
    public void loadData() {
        super.loadData();
        // Sets dark status-bar icons on every load; the cast requires mContext to be an Activity.
        ImmersionBar.with((Activity)mContext).statusBarDarkFont(true).init();
        CourseApiRequest.home(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                // An empty response body leaves every section as it was.
                if (!TextUtils.isEmpty(info)) {
                    mData = JSON.parseObject(info, CourseHomeBean.class);
                    // 二级菜单
                    mGridMenuAdapter = new CourseHomeMenuAdapter(mContext, mData.getClassList());
                    mGridMenu.setAdapter(mGridMenuAdapter);
                    // 直播
                    mLiveInfoBean = mData.getLiveInfo();
                    // Status 2 hides the card; any other status shows it. For example, status 0
                    // gives the home_tab_2_1 label with the live icon hidden, and status 1 gives
                    // home_tab_2_2 with the icon visible.
                    if (null != mLiveInfoBean && mLiveInfoBean.getLiveStatus() != 2) {  // 暂无直播
                        mContainerLive.setVisibility(View.VISIBLE);
                        mLiveInfo.setText(ResUtil.getString(mLiveInfoBean.getLiveStatus() == 0 ? R.string.home_tab_2_1 : R.string.home_tab_2_2));
                        mLiveOn.setVisibility(mLiveInfoBean.getLiveStatus() == 1 ? View.VISIBLE : View.GONE);
                        ImgLoader.display(mContext, mLiveInfoBean.getLectorAvatar(), mLectorAvatar);
                        mLiveTitle.setText(mLiveInfoBean.getTitle());
                        // The lecturer name is shown after the home_tab_2_13 prefix, joined by
                        // StringUtil.contact.
                        mLectorName.setText(StringUtil.contact(ResUtil.getString(R.string.home_tab_2_13), mLiveInfoBean.getLectorName()));
                        mLiveTime.setText(mLiveInfoBean.getLiveTime());
                        updateLiveBookView(mLiveInfoBean);
                    } else {
                        mContainerLive.setVisibility(View.GONE);
                    }
                    // 大咖课程
                    List list = new ArrayList<>();
                    // The adapter gets a new ArrayList holding the bean's courses, not the bean's
                    // own list; an empty result hides the whole section.
                    list.addAll(mData.getCourseList());
                    if (CollectionUtils.isEmpty(list)) {
                        mContainerFeatured.setVisibility(View.GONE);
                    } else {
                        mContainerFeatured.setVisibility(View.VISIBLE);
                        mGridFeaturedAdapter = new CourseHomeFeaturedAdapter(mContext, list);
                        mGridFeatured.setAdapter(mGridFeaturedAdapter);
                    }
                    // 专栏 只取第一个集合，其余弃用
                    List<ArticleListBean> article = mData.getArticleList();
                    if (CollectionUtils.isEmpty(article)) {
                        mContainerArticle.setVisibility(View.GONE);
                    } else {
                        mContainerArticle.setVisibility(View.VISIBLE);
                        // Only the first column is shown. If that entry is null, the container
                        // stays visible with whatever text and adapter it had before.
                        ArticleListBean first = article.get(0);
                        if (null != first) {
                            mArticleName.setText(first.getName());
                            mArticleDesc.setText(first.getDesc());
                            mLineArticleAdapter = new CourseHomeArticleAdapter(mContext, first.getList());
                            mLineArticle.setAdapter(mLineArticleAdapter);
                        }
                    }
                }
            }
        });
    }

    /**
     * Status 1 shows only the enter button. Any other status shows only the book button, labelled
     * home_tab_2_10 with icon 8 when isRemind is 0, and home_tab_2_11 with icon 7 otherwise.
     */
    private void updateLiveBookView(LiveInfoBean bean) {
        if (null != bean) {
            if (bean.getLiveStatus() == 1) {  // 直播中状态：显示进入直播间，隐藏预约、提醒我
                mLiveEnter.setVisibility(View.VISIBLE);
                mLiveBook.setVisibility(View.GONE);
            } else {  // 其余状态则相反
                mLiveEnter.setVisibility(View.GONE);
                mLiveBook.setVisibility(View.VISIBLE);
                if (bean.getIsRemind() == 0) {
                    mLiveBook.setText(ResUtil.getString(R.string.home_tab_2_10));
                    // The icon sits in the top drawable slot, above the label.
                    mLiveBook.setCompoundDrawablesWithIntrinsicBounds(null,ResUtil.getDrawable(R.mipmap.ic_main_tab_2_8), null, null);
                } else {
                    mLiveBook.setText(ResUtil.getString(R.string.home_tab_2_11));
                    mLiveBook.setCompoundDrawablesWithIntrinsicBounds(null, ResUtil.getDrawable(R.mipmap.ic_main_tab_2_7), null, null);
                }
            }

        }
    }

    protected void initGridFeaturedDecoration() {
        // 7dp is converted to pixels and used as the left and right inset, with 0 top and bottom.
        int value = DpUtil.dp2px(7);
        Rect space = new Rect(value, 0, value, 0);
        CourseFeaturedGridSpacesDecoration decoration = new CourseFeaturedGridSpacesDecoration(space);
        mGridFeatured.addItemDecoration(decoration);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onStop() {
        // Cancels the pending request under the "home" tag before the base class handles the stop.
        CourseApiRequest.cancel("home");
        super.onStop();
    }
}
