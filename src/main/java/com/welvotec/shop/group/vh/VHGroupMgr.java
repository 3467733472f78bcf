/*
 * Lists group-buy activities of one type in a paged refresh list and lets the user open one or
 * take it off sale. The type comes from the first constructor argument. The DataHelper fetches
 * page p for that type and parses the "list" array into GroupBean rows for the shared adapter.
 * Clicks return through onItemClick, and a successful take-down reloads the list with initData.
 * loadData does nothing until init has created the refresh view.
 */
package com.welvotec.shop.group.vh;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvotec.lib.api.GoodsApiRequest;
import com.welvotec.lib.base.AbsCommonViewHolder;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.DialogUitl;
import com.welvotec.lib.view.list.CommonRefreshView;
import com.welvotec.lib.view.list.OnItemClickListener2;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.group.GroupDetailActivity;
import com.welvotec.shop.group.adapter.GroupBuyManagerAdapter;
import com.welvotec.shop.group.bean.GroupBean;

import java.util.List;

/**
 * Registered as the adapter's click listener so each row can report which action was tapped along
 * with its bean.
 */
public class VHGroupMgr extends AbsCommonViewHolder implements OnItemClickListener2<GroupBean>{
    private CommonRefreshView mRefreshView;
    private GroupBuyManagerAdapter mAdapter;
    /**
     * Sent as the second argument of groupBuyList. It stays 0 when no constructor argument is
     * given.
     */
    private int mType;
    public VHGroupMgr(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    @Override
    protected void processArguments(Object... args) {
        super.processArguments(args);
        if(args!=null&&args.length>0){
            // The first argument must be an Integer, or this cast fails.
            mType=(Integer) args[0];
        }
    }

    @Override
    public void init() {
        mRefreshView=findViewById(R.id.refreshView);
        mRefreshView.setBackgroundColor(ResUtil.getColor(R.color.s_c_bg));
        // Vertical single-column list inside the refresh view.
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        initAdapter();
    }

    private void initAdapter() {
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<GroupBean>() {
            @Override
            public RefreshAdapter<GroupBean> getAdapter() {
                // The adapter is created once on first request and reused afterwards, so the click
                // listener is registered only once.
                if(mAdapter==null){
                    mAdapter=new GroupBuyManagerAdapter(mContext);
                    mAdapter.setOnItemClickListenerV2(VHGroupMgr.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page number chosen by the refresh view; the fixed mType keeps every
                // page within the same activity type.
                GoodsApiRequest.groupBuyList(p,mType, callback);
            }

            @Override
            public List<GroupBean> processData(String info) {
                // The body must be an object with a "list" key holding the array of rows for this
                // page.
                JSONObject obj=JSON.parseObject(info);
                return JSON.parseArray(obj.getString("list"),GroupBean.class);
            }

            // The four result hooks below are deliberately empty, so no extra work happens here
            // after a page loads or fails.
            @Override
            public void onLoadMoreSuccess(List<GroupBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onRefreshSuccess(List<GroupBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });
    }

    @Override
    public void onItemClick(GroupBean data, int action, int position) {
        // The action code picks what happens here, and position is not read. 0 opens
        // the detail page, and any other value goes through the confirm dialog.
        if(action==0){
            //详情
            GroupDetailActivity.forwart(data.getGroupId());
        }else{
            //下架
            DialogUitl.showSimpleDialog(mContext, ResUtil.getString(R.string.group_buy_61), new DialogUitl.SimpleCallback() {
                @Override
                public void onConfirmClick(Dialog dialog, String content) {
                    // The confirm dialog's content text is ignored; only the clicked row's group
                    // ID is sent.
                    GoodsApiRequest.offGroupBuy(data.getGroupId(), new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String info) {
                            // Reloading only after success keeps the taken-down row visible if the
                            // request fails.
                            mRefreshView.initData();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // Guards calls made before init has bound mRefreshView.
        if(mRefreshView!=null){
            mRefreshView.initData();
        }
    }

    @Override
    protected int getLayoutId() {
        // Shared list layout; init looks up R.id.refreshView inside it.
        return R.layout.view_common_refresh;
    }
}
