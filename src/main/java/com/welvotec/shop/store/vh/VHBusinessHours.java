/*
 * Lists a shop's business time periods in a paged CommonRefreshView and lets the user add normal
 * or special periods or edit an existing one. The DataHelper builds the adapter on first use,
 * requests each page from ShopApiRequest.periodList, and parses the list field of the response
 * into BusinessTimeBean items. The list is reloaded on every resume, so changes made in
 * AddBusiHoursActivity appear on return. doSave posts the adapter's current items on the default
 * EventBus, tagged business_time.
 */
package com.welvotec.shop.store.vh;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvotec.lib.api.ShopApiRequest;
import com.welvotec.lib.base.AbsCommonViewHolder;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.event.MyEvent;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.list.CommonRefreshView;
import com.welvotec.lib.view.list.OnItemClickListener2;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.store.AddBusiHoursActivity;
import com.welvotec.shop.store.adapter.BusinessHoursAdapter;
import com.welvotec.shop.store.bean.BusinessTimeBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 营业时间
 */
public class VHBusinessHours extends AbsCommonViewHolder implements OnItemClickListener2<BusinessTimeBean> {

    private CommonRefreshView mRefreshView;
    private BusinessHoursAdapter mAdapter;

    public VHBusinessHours(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void init() {
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        //增加特殊时间
        findViewById(R.id.btn_special_time)
                .setOnClickListener(v -> {
                    // Special hours can be added only once at least one period has been loaded
                    // into the adapter.
                    if(mAdapter != null && mAdapter.getItemCount() > 0) {
                        AddBusiHoursActivity.forwart(AddBusiHoursActivity.STATUS_SPECIAL);
                    }else{
                        ToastUtil.show("请先添加正常营业时间");
                    }
                });
        //增加营业时间
        findViewById(R.id.btn_normal_time)
                .setOnClickListener(v -> {
                    AddBusiHoursActivity.forwart(AddBusiHoursActivity.STATUS_NORMAL);
                });
        // Must run after mRefreshView is found, because it installs the data helper on that view.
        initDataHelper();
    }

    public void initDataHelper() {
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<BusinessTimeBean>() {
            @Override
            public RefreshAdapter<BusinessTimeBean> getAdapter() {
                // The adapter is created on first request and then reused, with this holder as its
                // item click listener.
                if (mAdapter == null) {
                    mAdapter = new BusinessHoursAdapter(mContext);
                    mAdapter.setOnItemClickListenerV2(VHBusinessHours.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page number supplied by the refresh view, and the callback carries the
                // response on to processData.
                ShopApiRequest.periodList(p,callback);
            }

            @Override
            public List<BusinessTimeBean> processData(String info) {
                // Expects info to be a JSON object whose list field holds an array of periods.
                JSONObject obj = JSON.parseObject(info);
                return JSON.parseArray(obj.getString("list"),BusinessTimeBean.class);
            }

            @Override
            public void onRefreshSuccess(List<BusinessTimeBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<BusinessTimeBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list each time the holder resumes.
        mRefreshView.initData();
    }

    @Override
    public void onItemClick(BusinessTimeBean bean, int flag, int position) {
        switch (flag){
            // Plain clicks do nothing; only the edit event opens the editor.
            case BusinessHoursAdapter.EVENT_CLICK:

                break;
            case BusinessHoursAdapter.EVENT_EDIT://修改
                // tradeType 2 opens the editor in special mode; any other value opens it in normal
                // mode.
                if(bean.getTradeType() == 2) {
                    AddBusiHoursActivity.forwart(bean.getPeriodId(), AddBusiHoursActivity.STATUS_SPECIAL);
                }else{
                    AddBusiHoursActivity.forwart(bean.getPeriodId(), AddBusiHoursActivity.STATUS_NORMAL);
                }
                break;
        }
    }

    /**
     * 保存营业时间
     */
    public void doSave() {
        if(mAdapter != null){
            // Posts nothing until the data helper has created the adapter.
            EventBus.getDefault().post(new MyEvent("business_time", mAdapter.getList()));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_business_hours;
    }

}
