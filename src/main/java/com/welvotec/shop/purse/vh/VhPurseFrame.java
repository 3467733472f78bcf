/*
 * One purse tab showing a refreshable bill list filtered by type, by a date from a dropdown, and,
 * when the category flag is on, by a category from a bundled asset list. The constructor args set
 * the category flag and the type. init wires a shared dropdown RecyclerView that swaps between
 * date and category adapters, and a DataHelper that builds each billLog request from mType, the
 * current category id and mCurrDate. The first response that carries dates fills the date list,
 * picks the default date and shows the income or outlay summary. Choosing a date or category
 * closes the dropdown and calls loadData to restart the list.
 */
package com.welvotec.shop.purse.vh;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvotec.lib.api.FinanceApiRequest;
import com.welvotec.lib.base.AbsCommonViewHolder;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.DpUtil;
import com.welvotec.lib.basic.FileUtils;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.list.CommonRefreshView;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.purse.adapter.BillRecordsAdapter;
import com.welvotec.shop.purse.adapter.PurseCategoryAdapter;
import com.welvotec.shop.purse.adapter.PurseDateAdapter;
import com.welvotec.shop.purse.bean.BillBean;
import com.welvotec.shop.purse.bean.DateList;
import com.welvotec.shop.purse.bean.SortBean;

import java.util.List;

public class VhPurseFrame extends AbsCommonViewHolder {

    /**
     * These values are sent as the billLog type and equal the VhPurse tab index.
     */
    public static final int ALL = 0;
    public static final int INCOME = 1;
    public static final int OUTLAY = 2;
    /**
     * Values of currStatus that name the open dropdown; -1 means none is open.
     */
    private static final int STATUS_DATE = 0;
    private static final int STATUS_SORT = 1;

    private TextView mTvDate;
    private TextView mTvCategory;
    private TextView mTvPriceInfo;
    private LinearLayout mSortMenu;
    private CommonRefreshView mRefreshView;
    private FrameLayout mSortContainer;
    private RecyclerView mSortRecyclerView;

    /**
     * It is unboxed in initView, initSort and loadData, so it must be set through the constructor
     * arguments before init runs.
     */
    private Boolean isShowCategory;

    public VhPurseFrame(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    @Override
    protected void processArguments(Object... args) {
        super.processArguments(args);
        // When any arguments are given, both are required: args[0] a Boolean and args[1] an
        // Integer, unboxed by the int cast.
        if (args != null && args.length > 0) {
            isShowCategory = (Boolean) args[0];
            mType = (int) args[1];
        }
    }



    @Override
    public void init() {
        initView();
    }

    private int mType;
    private BillRecordsAdapter mAdapter;

    private void initView() {
        mTvDate = findViewById(R.id.tv_date);
        mTvCategory = findViewById(R.id.tv_category);
        mTvPriceInfo = findViewById(R.id.tv_price_info);
        mSortMenu = findViewById(R.id.container_menu);
        mRefreshView = findViewById(R.id.refreshView);



        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mTvCategory.setVisibility(isShowCategory ? View.VISIBLE : View.GONE);

        // initSort runs before the categories load, which is fine because the category click reads
        // mSorts only when tapped.
        initSort();
        initDataHelper();

        if (isShowCategory) {
            // The first category in the asset file becomes the default, so mCurrSort is set before
            // any loadData reads its id.
            mSorts = JSON.parseArray(FileUtils.getJsonFromAssets("PurseCategory.json"), SortBean.class);
            mCurrSort = mSorts.get(0);
        }

    }

    private void initDataHelper() {
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<BillBean>() {

            @Override
            public RefreshAdapter<BillBean> getAdapter() {
                if (mAdapter == null) {
                    mAdapter = new BillRecordsAdapter(mContext);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // The date stays empty until a response supplies the date list, so the first
                // request goes out without a date.
                String date = "";
                if (mCurrDate != null) {
                    date = mCurrDate.getDate();
                }
                // Without the category filter the request always sends from-type 0.
                if (isShowCategory) {
                    mFromType = mCurrSort.getId();
                } else {
                    mFromType = 0;
                }
                // Type and from-type go as strings; for example, the outlay tab with no category
                // sends "2" and "0" plus page p.
                FinanceApiRequest.billLog(mType + "", mFromType + "", date, p, callback);

            }

            @Override
            public List<BillBean> processData(String info) {
                // The payload nests a "list" object holding both "dateList" and "billList".
                JSONObject obj = JSON.parseObject(JSON.parseObject(info).getString("list"));

                // The date list is taken only while mDateInfo is empty, so later pages and reloads
                // keep the first one received.
                if (CollectionUtils.isEmpty(mDateInfo)) {
                    mDateInfo = JSON.parseArray(obj.getString("dateList"), DateList.class);
                    injectDateView();
                }

                return JSON.parseArray(obj.getString("billList"), BillBean.class);
            }

            @Override
            public void onRefreshSuccess(List<BillBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<BillBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
    }

    private void injectDateView() {
        if (!CollectionUtils.isEmpty(mDateInfo)) {
            mSortMenu.setVisibility(View.VISIBLE);
            // The first date is selected and checked only when none is chosen yet; a date picked
            // from the dropdown is kept.
            if (mCurrDate == null) {
                mCurrDate = mDateInfo.get(0);
                mCurrDate.setCheck(true);
            }
            mTvDate.setText(mCurrDate.getDate());

            // ALL shows both income and outlay for the date, while INCOME and OUTLAY show only
            // their own figure.
            if (mType == ALL) {
                mTvPriceInfo.setText(String.format(ResUtil.getString(R.string.purse_18), mCurrDate.getIncome(), mCurrDate.getOutlay()));
            } else if (mType == INCOME) {
                mTvPriceInfo.setText(String.format(ResUtil.getString(R.string.purse_18_1), mCurrDate.getIncome()));
            } else if (mType == OUTLAY) {
                mTvPriceInfo.setText(String.format(ResUtil.getString(R.string.purse_18_2), mCurrDate.getOutlay()));
            }
        } else {
            // With no dates, the whole date and category menu row is hidden.
            mSortMenu.setVisibility(View.GONE);
        }
    }

    private PurseDateAdapter mDateAdapter;
    private PurseCategoryAdapter mCategoryAdapter;

    private List<DateList> mDateInfo;
    private List<SortBean> mSorts;

    private DateList mCurrDate;
    private SortBean mCurrSort;
    private int mFromType;

    private void initSort() {
        mSortContainer = findViewById(R.id.container_sort);
        mSortRecyclerView = findViewById(R.id.recyclerView_sort);
        mSortRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            // caps the sort list height at 300dp
            @Override
            public void setMeasuredDimension(Rect childrenBounds, int wSpec, int hSpec) {
                // The parent's height spec is replaced by AT_MOST 300dp, so short lists wrap and
                // longer ones scroll.
                super.setMeasuredDimension(childrenBounds, wSpec, View.MeasureSpec.makeMeasureSpec(DpUtil.dp2px(300), View.MeasureSpec.AT_MOST));
            }
        });
        mDateAdapter = new PurseDateAdapter(mContext);
        // Picking a date refreshes the header and summary, closes the dropdown and restarts the
        // list with the new date.
        mDateAdapter.setOnItemClickListener((item, position) -> {
            mCurrDate = item;
            injectDateView();
            unTouchSort();
            loadData();
        });

        // Tapping the date while the date list is open closes it. Otherwise the dropdown opens
        // with the date adapter, and the adapter is swapped in only when dates exist.
        mTvDate.setOnClickListener(v -> {
            if (currStatus == STATUS_DATE) {
                unTouchCategory();
            } else {
                currStatus = STATUS_DATE;
                mSortContainer.setVisibility(View.VISIBLE);
                if (!CollectionUtils.isEmpty(mDateInfo)) {
                    mSortRecyclerView.setAdapter(mDateAdapter);
                    mDateAdapter.setList(mDateInfo);
                    mDateAdapter.notifyDataSetChanged();
                }
            }
        });

        if (isShowCategory) {
            mCategoryAdapter = new PurseCategoryAdapter(mContext);
            // Picking a category updates its label, closes the dropdown and restarts the list with
            // the new category id.
            mCategoryAdapter.setOnItemClickListener((item, position) -> {
                mCurrSort = item;
                mTvCategory.setText(mCurrSort.getName());
                unTouchCategory();
                loadData();
            });

            mTvCategory.setOnClickListener(v -> {
                if (currStatus == STATUS_SORT) {
                    unTouchSort();
                } else {
                    currStatus = STATUS_SORT;
                    mSortContainer.setVisibility(View.VISIBLE);
                    if (!CollectionUtils.isEmpty(mSorts)) {
                        mSortRecyclerView.setAdapter(mCategoryAdapter);
                        mCategoryAdapter.setList(mSorts);
                        mCategoryAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        // Tapping the dim area around the list closes the dropdown.
        mSortContainer.setOnClickListener(v -> {
            hideSortContainer();
        });
    }

    private int currStatus = -1;


    /**
     * Both close helpers do the same thing: clear currStatus and hide the dropdown.
     */
    private void unTouchCategory() {
        currStatus = -1;
        mSortContainer.setVisibility(View.GONE);
    }


    private void unTouchSort() {
        currStatus = -1;
        mSortContainer.setVisibility(View.GONE);
    }

    private void hideSortContainer() {
        mSortContainer.setVisibility(View.GONE);
        unTouchCategory();
        unTouchSort();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_purse_frame;
    }

    @Override
    public void loadData() {
        // The null check skips reloading before init; otherwise initData restarts the list through
        // the DataHelper.
        super.loadData();
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }
}
