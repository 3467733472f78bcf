/*
 * Shows the member side of the promotion figures and a paged list of PromoteBean rows. The header
 * numbers come from a MyPromoteBean passed as the first constructor argument. init binds the text
 * views, fills them, and attaches a DataHelper that CommonRefreshView calls to get the adapter,
 * fetch a page and parse it. Nothing is listed until the host calls loadData(), which must come
 * after init() has attached the helper. The promote button only shows a toast.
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

public class VHMyPromoteMember extends AbsCommonViewHolder{
    private TextView mTvNums;
    private TextView mTvRebate;
    private TextView mTvConsume;
    private CommonRefreshView mRefreshView;
    private MyPromoteAdapter mAdapter;
    private SharePresenter mSharePresenter;
    /**
     * Stays null when no arguments are passed, and then the header keeps its layout defaults.
     */
    private MyPromoteBean mData;
    
    public VHMyPromoteMember(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }
    
    @Override
    protected void processArguments(Object... args) {
        if(args != null && args.length > 0){
            // The first argument must be a MyPromoteBean, or the cast throws ClassCastException.
            mData = (MyPromoteBean)args[0];
        }
    }
    
    @Override
    public void init() {
        mTvNums = findViewById(R.id.tv_member_num);
        mTvRebate = findViewById(R.id.tv_member_rebate);
        mTvConsume = findViewById(R.id.tv_member_consume);
        findViewById(R.id.btn_promote).setOnClickListener(v -> doPromote());
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Runs after the text views are looked up, because it writes into them.
        injectData();
        initDataHelper();
    }
    
    private void injectData(){
        if(mData != null){
            // Uses the member getters; VHMyPromoteStore fills the same view ids from the shop
            // getters.
            mTvNums.setText(mData.getPromoteMember());
            mTvRebate.setText(mData.getMemberRebate());
            mTvConsume.setText(mData.getMemberConsume());
        }
    }
    
    private void initDataHelper(){
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<PromoteBean>() {

            @Override
            public RefreshAdapter<PromoteBean> getAdapter() {
                // The adapter is built once and then returned on every later refresh or load-more.
                if(mAdapter == null){
                    mAdapter = new MyPromoteAdapter(mContext);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int page, HttpCallback httpCallback) {
                // The first argument is fixed at 1 here and at 2 in VHMyPromoteStore; the page
                // number is passed on from CommonRefreshView as given.
                AccountApiRequest.promoteList(1, page, httpCallback);
            }

            @Override
            public List<PromoteBean> processData(String info) {
                JSONObject obj = JSON.parseObject(info);
                // info must be a JSON object whose "list" array maps element by element onto
                // PromoteBean.
                return JSON.parseArray(obj.getString("list"), PromoteBean.class);
            }

            // The four result callbacks add nothing to what CommonRefreshView already does with
            // the parsed list.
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
        // Starts the first page load through the helper set in initDataHelper.
        mRefreshView.initData();
    }
    
    private void doPromote(){
        ToastUtil.show(ResUtil.getString(R.string.common_2));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_my_promote_member;
    }

}
