/*
 * Lists the shop's coupons of one type in a paged pull-to-refresh list, where each row can open
 * the coupon's detail screen or take the coupon off shelf. The type comes from the first
 * constructor argument and is sent with every page request. The data helper supplies the adapter,
 * fetches a page and turns the response's "list" array into CouponBean rows. Taking a coupon off
 * shelf first goes through a confirmation dialog and, on success, reloads the list through
 * initData.
 */
package com.welvotec.shop.coupon.vh;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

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
import com.welvotec.shop.coupon.CouponDetailActivity;
import com.welvotec.shop.coupon.adapter.CouponManagerAdapter;
import com.welvotec.shop.coupon.bean.CouponBean;

import java.util.List;

/**
 * 优惠卷管理
 */
public class VHCouponMgr extends AbsCommonViewHolder implements OnItemClickListener2<CouponBean> {

    private CommonRefreshView mRefreshView;
    private CouponManagerAdapter mAdapter;
    /**
     * Coupon type sent to couponList with each page; stays 0 if no argument was given.
     */
    private int mType;

    public VHCouponMgr(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    @Override
    protected void processArguments(Object... args) {
        super.processArguments(args);
        if (args != null && args.length > 0) {
            // Unboxing cast: the first argument must be an Integer, or this throws.
            mType = (int) args[0];
        }
    }

    @Override
    public void init() {
        mRefreshView = findViewById(R.id.refreshView);
        mRefreshView.setBackgroundColor(ResUtil.getColor(R.color.s_c_bg));
        mRefreshView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        initAdapter();
    }

    private void initAdapter() {
        mRefreshView.setDataHelper(new CommonRefreshView.DataHelper<CouponBean>() {
            @Override
            public RefreshAdapter<CouponBean> getAdapter() {
                // The adapter is created once, on first request, and reused afterwards. The click
                // listener is attached at that point so that row and button clicks reach
                // onItemClick.
                if (mAdapter == null) {
                    mAdapter = new CouponManagerAdapter(mContext);
                    mAdapter.setOnItemClickListenerV2(VHCouponMgr.this);
                }
                return mAdapter;
            }

            @Override
            public void loadData(int p, HttpCallback callback) {
                // p is the page number chosen by the refresh view; mType is added so each page
                // holds only coupons of this holder's type.
                GoodsApiRequest.couponList(p, mType, callback);
            }

            @Override
            public List<CouponBean> processData(String info) {
                JSONObject obj = JSON.parseObject(info);
                // Only the "list" field of the response object is read; other fields are ignored.
                return JSON.parseArray(obj.getString("list"), CouponBean.class);
            }

            // No extra work is done here when a page loads or fails; these four hooks are empty.
            @Override
            public void onRefreshSuccess(List<CouponBean> list, int listCount) {

            }

            @Override
            public void onRefreshFailure() {

            }

            @Override
            public void onLoadMoreSuccess(List<CouponBean> loadItemList, int loadItemCount) {

            }

            @Override
            public void onLoadMoreFailure() {

            }
        });

    }

    @Override
    public void onItemClick(final CouponBean bean, int action, int position) {
        // The second argument is the adapter's action code: 0 (the row) opens the detail screen,
        // 1 (the off-shelf button) asks for confirmation and then takes the coupon off shelf.
        if (action == 0) {
            CouponDetailActivity.forwart(bean.getCouponId());
        } else {//下架
            DialogUitl.showSimpleDialog(mContext, ResUtil.getString(R.string.group_buy_61), new DialogUitl.SimpleCallback() {
                @Override
                public void onConfirmClick(Dialog dialog, String content) {
                    GoodsApiRequest.offCoupon(bean.getCouponId(), new HttpCallback() {
                        @Override
                        public void onSuccess(int code, String msg, String info) {
                            // The whole list is requested again through initData, rather than the
                            // single row in the adapter being edited.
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
        // The null check covers loadData being called before init has bound the refresh view.
        if (mRefreshView != null) {
            mRefreshView.initData();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_common_refresh;
    }
}
