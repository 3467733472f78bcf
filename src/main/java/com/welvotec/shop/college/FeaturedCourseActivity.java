/*
 * Shows a paged list of featured courses, filtered by a category id and a sort id. A single
 * filterList request at startup supplies the options for both dropdowns, and one shared panel
 * shows either set. Picking an option stores its id, updates the button label, closes the panel
 * and reloads the list through CommonRefreshView.initData; each page request reads the current
 * ids. currStatus records which dropdown is open. Tapping a course opens the detail screen for
 * type 1 or a web page for type 2.
 */
package com.welvotec.shop.college;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tellarel.lib.webview.WebViewActivity;
import com.welvotec.lib.api.CourseApiRequest;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.http.AppConfig;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.list.CommonRefreshView;
import com.welvotec.lib.view.list.OnItemClickListener;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.college.adapter.CourseClassAdapter;
import com.welvotec.shop.college.adapter.CourseSortAdapter;
import com.welvotec.shop.college.adapter.FeaturedCourseAdapter;
import com.welvotec.shop.college.bean.CourseBean;
import com.welvotec.shop.college.bean.CourseClassBean;
import com.welvotec.shop.college.bean.CourseSortBean;

import java.util.List;

/**
 * 精品课
 */

public class FeaturedCourseActivity extends AbsActivity implements OnItemClickListener<CourseBean> {
    /**
     * currStatus values; -1 means neither dropdown is open.
     */
    private static final int STATUS_CATEGORY = 0;
    private static final int STATUS_SORT = 1;
    private String mTitle = "";
    /**
     * Stays 0 unless the launching intent carries an "id".
     */
    private int mClassId = 0;//分类
    private int mSortId = 0;//排序

    private CommonRefreshView mRefreshView;
    private FeaturedCourseAdapter mAdapter;
    //筛选
    private TextView mBtnCategory, mBtnSort;
    private FrameLayout mSortContainer;
    private LinearLayout mSortBg;
    private RecyclerView mSortRecyclerView;

    //适配器
    private CourseClassAdapter mClassAdapter;
    private CourseSortAdapter mSortAdapter;

    //存放数据
    private List<CourseClassBean> mCategorys;
    private List<CourseSortBean> mSorts;

    private int currStatus = -1;

    /**
     * Opens with no category preset, so mClassId stays 0.
     */
    public static void forwart(String title) {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(activity, FeaturedCourseActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    /**
     * Opens with the given category preselected; requestSortData marks it and puts its name on the
     * button.
     */
    public static void forwart(String title, int classId) {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(activity, FeaturedCourseActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", classId);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentParams() {
        super.getIntentParams();
        mTitle = getIntent().getStringExtra("title");
        // Falls back to the field's current value, 0, when the extra is absent.
        mClassId = getIntent().getIntExtra("id", mClassId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_feature_course;
    }

    @Override
    protected void main() {
        setTitle(mTitle);
        initSort();
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        initDataHelper();
    }

    private void initDataHelper() {
        // The refresh view calls loadData with a page number p and turns each reply into items
        // through processData.
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<CourseBean>() {
            @Override
            public RefreshAdapter<CourseBean> getAdapter() {
                if (mAdapter == null) {
                    // Built once and reused on later refreshes.
                    mAdapter = new FeaturedCourseAdapter(mContext);
                    mAdapter.setOnItemClickListener(FeaturedCourseActivity.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // The ids are read at call time, so the first load after a filter pick already
                // uses the new values.
                CourseApiRequest.courseList(mClassId, mSortId, p, callback);
            }

            @Override
            public List<CourseBean> processData(String info) {
                JSONObject jo = JSON.parseObject(info);
                // The course items are read from the "list" array of the reply.
                return JSON.parseArray(jo.getString("list"), CourseBean.class);
            }

            // These outcome callbacks add no work of their own.
            @Override
            public void onRefreshSuccess(List<CourseBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<CourseBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
        refreshList();
    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // Does nothing while mRefreshView is unassigned.
        if (mRefreshView != null) mRefreshView.initData();
    }

    /**
     * 初始化排序
     */
    private void initSort() {
        mBtnCategory = findViewById(R.id.btn_category);
        mBtnSort = findViewById(R.id.btn_sort);
        mSortBg = findViewById(R.id.bg_menu);
        mSortContainer = findViewById(R.id.container_sort);
        mSortRecyclerView = findViewById(R.id.recyclerView_sort);
        mSortRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));

        //排序适配器
        mSortAdapter = new CourseSortAdapter(mContext);
        mSortAdapter.setOnItemClickListener((item, position) -> {
            // A sort pick replaces only mSortId; the category filter stays as it was.
            mSortId = item.getSortId();
            mBtnSort.setText(item.getName());
            unTouchSort();
            refreshList();
        });

        //分类适配器
        mClassAdapter = new CourseClassAdapter(mContext);
        mClassAdapter.setOnItemClickListener((item, position) -> {
            // A category pick replaces only mClassId; the sort order stays as it was.
            mClassId = item.getClassId();
            mBtnCategory.setText(item.getName());
            unTouchCategory();
            refreshList();
        });


        //点击分类
        mBtnCategory.setOnClickListener(v -> {
            // Tapping the open dropdown's button closes it. Otherwise the panel opens on
            // categories, and the sort button's styling is reset by hand instead of through
            // unTouchSort.
            if (currStatus == STATUS_CATEGORY) {
                unTouchCategory();
            } else {
                currStatus = STATUS_CATEGORY;
                mSortContainer.setVisibility(View.VISIBLE);
                mSortBg.setBackgroundColor(ResUtil.getColor(R.color.white));

                mBtnCategory.setTextColor(ResUtil.getColor(R.color.s_c_t_primary));
                mBtnCategory.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getDrawable(R.mipmap.ic_up_arrow), null);

                mBtnSort.setTextColor(ResUtil.getColor(R.color.s_c_t_assist));
                mBtnSort.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getDrawable(R.mipmap.ic_down_arrow), null);
                // If the filter data is missing or empty, the panel opens without changing its
                // adapter.
                if (!CollectionUtils.isEmpty(mCategorys)) {
                    mSortRecyclerView.setAdapter(mClassAdapter);
                    mClassAdapter.setList(mCategorys);
                    mClassAdapter.notifyDataSetChanged();
                }
            }
        });

        //点击排序
        mBtnSort.setOnClickListener(v -> {
            // Mirror of the category button: a second tap closes, otherwise the panel switches to
            // sort options.
            if (currStatus == STATUS_SORT) {
                unTouchSort();
            } else {
                currStatus = STATUS_SORT;
                mSortContainer.setVisibility(View.VISIBLE);
                mSortBg.setBackgroundColor(ResUtil.getColor(R.color.white));

                mBtnSort.setTextColor(ResUtil.getColor(R.color.s_c_t_primary));
                mBtnSort.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getDrawable(R.mipmap.ic_up_arrow), null);

                mBtnCategory.setTextColor(ResUtil.getColor(R.color.s_c_t_assist));
                mBtnCategory.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getDrawable(R.mipmap.ic_down_arrow), null);
                if (!CollectionUtils.isEmpty(mSorts)) {
                    mSortRecyclerView.setAdapter(mSortAdapter);
                    mSortAdapter.setList(mSorts);
                    mSortAdapter.notifyDataSetChanged();
                }
            }
        });

        //点击其余空白的地方
        mSortContainer.setOnClickListener(v -> hideSortContainer());

        requestSortData();
    }

    //获取数据
    private void requestSortData() {
        CourseApiRequest.filterList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                if (!TextUtils.isEmpty(info)) {
                    JSONObject jo = JSON.parseObject(info);
                    if (jo != null) {
                        // Both lists come from the same reply, under "classList" and "sortList".
                        mCategorys = JSON.parseArray(jo.getString("classList"), CourseClassBean.class);
                        mSorts = JSON.parseArray(jo.getString("sortList"), CourseSortBean.class);
                        if (!CollectionUtils.isEmpty(mCategorys)) {
                            for (CourseClassBean item : mCategorys) {
                                // Marks the category whose id equals mClassId. The label changes
                                // only for a positive id, so with the default 0 the button keeps
                                // its layout text; forwart(title, 5) checks the id-5 item and
                                // shows its name.
                                if (item.getClassId() == mClassId) {
                                    item.setCheck(true);
                                    if (mClassId > 0) {
                                        mBtnCategory.setText(item.getName());
                                    }
                                }
                            }
                        }
                        if (!CollectionUtils.isEmpty(mSorts)) {
                            // The first sort option is shown as checked; mSortId itself is not
                            // changed here.
                            mSorts.get(0).setCheck(true);
                        }
                    }
                }

            }
        });
    }

    /**
     * 未选中分类
     */
    private void unTouchCategory() {
        // Clears currStatus and restyles only the category button.
        currStatus = -1;
        mSortContainer.setVisibility(View.GONE);
        mSortBg.setBackgroundColor(ResUtil.getColor(R.color.s_c_bg));
        mBtnCategory.setTextColor(ResUtil.getColor(R.color.s_c_t_assist));
        mBtnCategory.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getDrawable(R.mipmap.ic_down_arrow), null);
    }

    /**
     * 未选中排序
     */
    private void unTouchSort() {
        // Clears currStatus and restyles only the sort button.
        currStatus = -1;
        mSortContainer.setVisibility(View.GONE);
        mSortBg.setBackgroundColor(ResUtil.getColor(R.color.s_c_bg));
        mBtnSort.setTextColor(ResUtil.getColor(R.color.s_c_t_assist));
        mBtnSort.setCompoundDrawablesWithIntrinsicBounds(null, null, ResUtil.getDrawable(R.mipmap.ic_down_arrow), null);
    }

    /**
     * 隐藏
     */
    private void hideSortContainer() {
        // Calls both reset methods so that each button returns to its idle style.
        mSortContainer.setVisibility(View.GONE);
        unTouchCategory();
        unTouchSort();
    }

    @Override
    public void onItemClick(CourseBean bean, int position) {
        if (bean == null) return;
        // Types other than 1 and 2 do nothing.
        if (bean.getType() == 1) {//视频
            CourseDetailActivity.forwart(bean.getCourseId());
        } else if (bean.getType() == 2) {//文章
            // Fills the article_url format with the course id, then the user's uid and token from
            // AppConfig.
            String url = String.format(ResUtil.getString(R.string.article_url), bean.getCourseId(),
                    AppConfig.getInstance().getUid(), AppConfig.getInstance().getToken());
            WebViewActivity.forward(mContext, url);
        }
    }

}
