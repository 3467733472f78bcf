/*
 * Lists the user's collected items in a paged refresh list, opens a course or an article when a
 * row is tapped, and lets the user pick rows in an edit mode and delete them with one request. The
 * refresh view pulls each page through the data helper, which creates the adapter once and parses
 * the "list" array out of each response. The picked rows are tracked as collect ids in mDelList,
 * which the item callback, the delete button label and the delete request all share. Switching
 * edit mode changes only the labels, the delete button's visibility and the adapter's mode, and
 * leaves the picked ids in place. The list is fetched again on every resume and after each
 * successful delete.
 */
package com.welvotec.shop.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tellarel.lib.webview.WebViewActivity;
import com.google.gson.Gson;
import com.welvotec.lib.api.CourseApiRequest;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.http.AppConfig;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.list.CommonRefreshView;
import com.welvotec.lib.view.list.OnItemClickListener2;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.college.CourseDetailActivity;
import com.welvotec.shop.common.CommonHttpCallback;
import com.welvotec.shop.store.adapter.MyCollectionAdapter;
import com.welvotec.shop.store.bean.MyCollectionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectionActivity extends AbsActivity implements OnItemClickListener2<MyCollectionBean> {

    private CommonRefreshView mRefreshView;
    private MyCollectionAdapter mAdapter;
    private TextView mRightBtn;
    private TextView mBtnDel;

    /**
     * Starts false, so the first updateModel call from setRightBtn shows "编辑" and hides the delete
     * button.
     */
    private boolean isEdit = false;
    /**
     * Holds collect ids, not relate ids, of the picked rows, with no duplicates. Edit-mode toggles
     * keep it as it is, and only a successful delete clears it.
     */
    private List<String> mDelList = new ArrayList<>();

    /**
     * Takes the activity on top of the stack that ActivityStackManager keeps, so callers need no
     * Context.
     */
    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(activity, MyCollectionActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_my_collection;
    }

    @Override
    protected void main() {
        super.main();
        // "我的收藏"
        setTitle(ResUtil.getString(R.string.store_107));
        mBtnDel = findViewById(R.id.btn_del);
        // 删除
        mBtnDel.setOnClickListener(v -> onDel());
        // mBtnDel must be looked up before this call, because setRightBtn runs updateModel and
        // updateModel writes to mBtnDel.
        setRightBtn();
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setEmptyLayoutId(R.layout.view_my_collection_empty);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Only installs the helper here; onResume starts the actual fetch through initData.
        initDataHelper();
    }

    private void setRightBtn() {
        mRightBtn = findViewById(R.id.tv_title_right);
        mRightBtn.setVisibility(View.VISIBLE);
        // 编辑
        mRightBtn.setText("编辑");
        mRightBtn.setOnClickListener(v -> {
            isEdit = !isEdit;
            updateModel();
        });
        // Runs before the adapter exists, which is why updateModel checks mAdapter for null.
        updateModel();
    }

    /**
     * Both branches refresh the delete label, so any ids still picked show their count again when
     * edit mode comes back.
     */
    private void updateModel() {
        if (isEdit) {
            // 完成
            mRightBtn.setText("完成");
            updateNums();
            mBtnDel.setVisibility(View.VISIBLE);
            if (mAdapter != null) {
                mAdapter.isEditMode(true);
            }
        } else {
            // 编辑
            mRightBtn.setText("编辑");
            updateNums();
            mBtnDel.setVisibility(View.GONE);
            if (mAdapter != null) {
                mAdapter.isEditMode(false);
            }
        }
    }

    private void initDataHelper() {
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<MyCollectionBean>() {

            // Creates the adapter on the first call and returns the same one after that; the
            // activity itself receives the item callbacks.
            public RefreshAdapter<MyCollectionBean> getAdapter() {
                if (mAdapter == null) {
                    mAdapter = new MyCollectionAdapter(mContext);
                    mAdapter.setOnItemClickListenerV2(MyCollectionActivity.this);
                }
                return mAdapter;
            }

            public void loadData(int p, HttpCallback callback) {
                // p is the page number that the refresh view passes in.
                CourseApiRequest.collectList(p, callback);
            }

            public List<MyCollectionBean> processData(String info) {
                // Expects info to be a JSON object whose "list" field is an array of
                // MyCollectionBean; it ignores every other field.
                JSONObject obj = JSON.parseObject(info);
                return JSON.parseArray(obj.getString("list"), MyCollectionBean.class);
            }

            // The refresh view handles success and failure of refresh and load-more itself;
            // nothing extra happens here.
            public void onRefreshSuccess(List<MyCollectionBean> list, int listCount) {

            }

            public void onRefreshFailure() {

            }

            public void onLoadMoreSuccess(List<MyCollectionBean> loadItemList, int loadItemCount) {

            }

            public void onLoadMoreFailure() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches the list each time the screen comes to the foreground; the null check covers a
        // resume with no refresh view assigned.
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    public void onItemClick(MyCollectionBean bean, int action, int position) {
        // Here action is a code, not a row index: 0 opens the item, 1 selects it, 2
        // unselects it. Item type 1 opens a course, type 2 opens an article, and any other type
        // does nothing.
        if (action == 0) {
            // 查看
            if (bean.getType() == 1) {
                // 课程
                CourseDetailActivity.forwart(bean.getRelateId());
            } else if (bean.getType() == 2) {
                // 文章跳转h5
                String url = String.format(ResUtil.getString(R.string.article_url), bean.getRelateId(), AppConfig.getInstance().getUid(), AppConfig.getInstance().getToken());
                // The article URL comes from a format string filled with the relate id, the uid
                // and the token, in that order; mContext is cast to Activity for the web view
                // launch.
                WebViewActivity.forward((Activity) mContext, url);
            }
        } else if (action == 1) {
            // 选中
            String id = bean.getCollectId();
            // An id already selected is not added again.
            if (!mDelList.contains(id)) {
                mDelList.add(id);
            }
            // 删除(1)
            mBtnDel.setText("删除(" + mDelList.size() + ")");
        } else if (action == 2) {
            // 取消选中
            String id = bean.getCollectId();
            // Looks up the position of the id and removes by index; an id that is not in the list
            // leaves it unchanged.
            int i = mDelList.indexOf(id);
            if (i >= 0) {
                mDelList.remove(i);
            }
            // Updates the label to the new count, or to plain "删除" when the last picked id has
            // been removed.
            updateNums();
        }
    }

    private void onDel() {
        // With nothing picked, no request is sent.
        if (CollectionUtils.isEmpty(mDelList)) {
            return;
        }
        // Sends the ids as a JSON array string, for example ["12","15"] for two picked rows.
        CourseApiRequest.cancelCollect(new Gson().toJson(mDelList), new CommonHttpCallback(this) {
            @Override
            public void onSuccess(int code, String msg, String info) {
                super.onSuccess(code, msg, info);
                // Only this success path clears the selection, so the label falls back to "删除" and
                // the list is fetched again without the deleted rows.
                mDelList.clear();
                updateNums();
                if (mRefreshView != null) {
                    mRefreshView.initData();
                }
            }
        });
    }

    /**
     * Shows "删除" when nothing is picked and "删除(n)" otherwise; for example, three picked ids give
     * "删除(3)".
     */
    private void updateNums() {
        if (mDelList.size() == 0) {
            mBtnDel.setText("删除");
        } else {
            mBtnDel.setText("删除(" + mDelList.size() + ")");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any pending list or delete request by its tag when the screen is destroyed.
        CourseApiRequest.cancel("collectList");
        CourseApiRequest.cancel("cancelCollect");
    }
}
