/*
 * Holds a RecyclerView built in code and an empty view inflated the first time it is needed, and
 * shows one or the other. The DataHelper supplies the adapter, fetches a page, parses the answer
 * into rows and is told each outcome. setDataHelper must come before initData, which does nothing
 * without a helper. mLoading allows at most one scroll-triggered load at a time, mHasMore stops
 * paging after an empty page, and mPage records the last page that brought rows.
 */
package com.welvotec.lib.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.R;

import java.util.List;

/**
 * A paged list: initData() loads page 1 through the DataHelper and fills its adapter (or shows the
 * empty view when page 1 is empty); scrolling down to the end loads the next page and appends it,
 * until a page comes back empty.
 */
public class CommonRefreshView extends FrameLayout {
    private final RecyclerView mRecyclerView;
    private View mEmptyView;
    private int mEmptyLayoutId = R.layout.view_refresh_empty;
    private DataHelper mDataHelper;
    private boolean mLoadMoreEnable = true;
    private boolean mLoading;
    /**
     * False until a page brings rows, so scrolling cannot load anything before a first page
     * succeeds.
     */
    private boolean mHasMore;
    private int mPage;

    public CommonRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires on a downward scroll that can go no further, once the last row is fully in
                // view. Many such events can arrive, so loadMore guards against repeated loads.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    /**
     * Sets an adapter directly; setDataHelper later replaces it with the helper's adapter.
     */
    public void setRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Takes effect only before the empty view is first inflated, because that view is inflated
     * once and then reused.
     */
    public void setEmptyLayoutId(int layoutId) {
        mEmptyLayoutId = layoutId;
    }

    public void setLoadMoreEnable(boolean enable) {
        mLoadMoreEnable = enable;
    }

    public <T> void setDataHelper(DataHelper<T> dataHelper) {
        mDataHelper = dataHelper;
        // The helper's adapter becomes the list's adapter, so the rows that load hands to it are
        // the rows shown.
        mRecyclerView.setAdapter(dataHelper.getAdapter());
    }

    /**
     * Loads page 1 again and replaces the rows.
     */
    public void initData() {
        load(1);
    }

    public void showEmpty() {
        if (mEmptyView == null) {
            // Inflated with this view as parent to get its layout params, then added as a later
            // child so it sits above the list.
            mEmptyView = LayoutInflater.from(getContext()).inflate(mEmptyLayoutId, this, false);
            addView(mEmptyView);
        }
        mEmptyView.setVisibility(VISIBLE);
        mRecyclerView.setVisibility(GONE);
    }

    private void showContent() {
        if (mEmptyView != null) {
            mEmptyView.setVisibility(GONE);
        }
        mRecyclerView.setVisibility(VISIBLE);
    }

    private void loadMore() {
        // No request is made while load-more is off, after an empty page, or while a load is
        // running.
        if (mLoadMoreEnable && mHasMore && !mLoading) {
            // Asks for the page after the last one that brought rows; for example, after pages 1
            // and 2 have loaded, it asks for page 3.
            load(mPage + 1);
        }
    }

    @SuppressWarnings("unchecked")
    private void load(final int page) {
        if (mDataHelper == null) {
            return;
        }
        // Set before the request, so scroll events during it do not start another load.
        mLoading = true;
        mDataHelper.loadData(page, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                mLoading = false;
                List list = mDataHelper.processData(info);
                // A null parse result counts as zero rows.
                int count = list == null ? 0 : list.size();
                // Any non-empty page allows another; only an empty page ends paging.
                mHasMore = count > 0;
                RefreshAdapter adapter = mDataHelper.getAdapter();
                // Page 1 replaces the rows and resets mPage, so a refresh after paging starts over
                // from the top.
                if (page == 1) {
                    mPage = 1;
                    adapter.setList(list);
                    if (count == 0) {
                        showEmpty();
                    } else {
                        showContent();
                    }
                    mDataHelper.onRefreshSuccess(list, count);
                } else {
                    // An empty later page leaves the rows and mPage unchanged.
                    if (count > 0) {
                        mPage = page;
                        adapter.insertList(list);
                    }
                    // The helper hears about every later page, whether empty or not.
                    mDataHelper.onLoadMoreSuccess(list, count);
                }
            }

            @Override
            public void onFailed(int code, String msg, String info) {
                onFailure();
            }

            @Override
            public void onError() {
                onFailure();
            }

            // Both failure kinds clear mLoading and call the refresh or load-more failure hook
            // according to the page. mHasMore and mPage are left unchanged, so scrolling can retry
            // the same page.
            private void onFailure() {
                mLoading = false;
                if (page == 1) {
                    mDataHelper.onRefreshFailure();
                } else {
                    mDataHelper.onLoadMoreFailure();
                }
            }
        });
    }

    public interface DataHelper<T> {
        RefreshAdapter<T> getAdapter();

        /**
         * Requests page p (1-based) and answers through the callback.
         */
        void loadData(int p, HttpCallback callback);

        /**
         * Turns the answer's info text into the page's rows; null is treated as no rows.
         */
        List<T> processData(String info);

        /**
         * Called after page 1 has been applied, with its row count.
         */
        void onRefreshSuccess(List<T> list, int listCount);

        void onRefreshFailure();

        void onLoadMoreSuccess(List<T> loadItemList, int loadItemCount);

        void onLoadMoreFailure();
    }
}
