/*
 * Shows the store side of the promotion figures and a paged list of PromoteBean rows. Header
 * values come from a MyPromoteBean passed as the first constructor argument. init binds the views
 * and attaches a CommonRefreshView DataHelper that creates the adapter, fetches pages with list
 * type 2 and parses the "list" array. The host's call to loadData() triggers the first fetch, so
 * it must follow init(). The promote button builds a SharePresenter on first use and shows it.
 */
package com.welvotec.shop.store.vh;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvotec.lib.api.AccountApiRequest;
import com.welvotec.lib.base.AbsCommonViewHolder;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.list.CommonRefreshView;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.common.SharePresenter;
import com.welvotec.shop.store.adapter.MyPromoteAdapter;
import com.welvotec.shop.store.bean.MyPromoteBean;
import com.welvotec.shop.store.bean.PromoteBean;

import java.util.List;

public class VHMyPromoteStore extends AbsCommonViewHolder {
    private TextView mTvNums;
    private TextView mTvRebate;
    private TextView mTvConsume;
    private CommonRefreshView mRefreshView;
    private MyPromoteAdapter mAdapter;
    private SharePresenter mSharePresenter;
    /**
     * Null when no argument is given; the header then keeps its layout text.
     */
    private MyPromoteBean mData;

    public VHMyPromoteStore(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    @Override
    protected void processArguments(Object... args) {
        if (args != null && args.length > 0) {
            // The first argument must be a MyPromoteBean, or the cast throws ClassCastException.
            mData = (MyPromoteBean) args[0];
        }
    }

    @Override
    public void init() {
        mTvNums = findViewById(R.id.tv_member_num);
        mTvRebate = findViewById(R.id.tv_member_rebate);
        mTvConsume = findViewById(R.id.tv_member_consume);
        // The promote button opens the share dialog.
        findViewById(R.id.btn_promote).setOnClickListener(v -> doPromote());
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The values are filled before the helper is attached; the list stays empty until
        // loadData().
        injectData();
        initDataHelper();
    }

    private void injectData() {
        if (mData != null) {
            // Uses the shop getters, while VHMyPromoteMember fills the same view ids from the
            // member getters.
            mTvNums.setText(mData.getPromoteShop());
            mTvRebate.setText(mData.getShopRebate());
            mTvConsume.setText(mData.getShopConsume());
        }
    }

    private void initDataHelper() {
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<PromoteBean>() {

            @Override
            public RefreshAdapter<PromoteBean> getAdapter() {
                // Built once and reused for every refresh and load-more.
                if (mAdapter == null) {
                    mAdapter = new MyPromoteAdapter(mContext);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // Passes the fixed value 2 where VHMyPromoteMember passes 1, along with the page
                // number from CommonRefreshView.
                AccountApiRequest.promoteList(2, p, callback);
            }

            @Override
            public List<PromoteBean> processData(String info) {
                JSONObject obj = JSON.parseObject(info);
                // info must be a JSON object whose "list" array maps onto PromoteBean entries.
                return JSON.parseArray(obj.getString("list"), PromoteBean.class);
            }

            // These callbacks are empty, so results are handled by CommonRefreshView alone.
            @Override
            public void onRefreshSuccess(List<PromoteBean> list, int listCount) {
            }

            @Override
            public void onRefreshFailure() {
            }

            @Override
            public void onLoadMoreSuccess(List<PromoteBean> loadItemList, int loadItemCount) {
            }

            @Override
            public void onLoadMoreFailure() {
            }

        });
    }

    @Override
    public void loadData() {
        // Loads the first page through the DataHelper attached in init().
        mRefreshView.initData();
    }

    private void doPromote() {
        // Built on the first click only, so subscribeActivityLifeCycle runs once and later clicks
        // reuse the same presenter.
        if(mSharePresenter == null){
            mSharePresenter = new SharePresenter(mContext);
            mSharePresenter.subscribeActivityLifeCycle();
        }
        mSharePresenter.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_my_promote_store;
    }

}
