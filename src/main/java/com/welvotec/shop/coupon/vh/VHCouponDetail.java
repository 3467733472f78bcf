/*
 * Shows one coupon's read-only details. The coupon id comes from the first constructor argument,
 * init binds the views and then requests the coupon from the goods API, and the response callback
 * fills every field. The callback also shows or hides the sections that depend on the coupon's use
 * type, weekday limit and time limit. The views must be bound before the request is sent, because
 * the callback writes to them directly.
 */
package com.welvotec.shop.coupon.vh;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvotec.lib.api.GoodsApiRequest;
import com.welvotec.lib.base.AbsViewHolder;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.log.L;
import com.welvotec.shop.R;
import com.welvotec.shop.coupon.bean.CouponBean;
import com.welvotec.shop.group.adapter.LimitGridAdapter;

/**
 * 优惠卷详细
 */
public class VHCouponDetail extends AbsViewHolder {

    /**
     * Coupon id taken from the first constructor argument; when it is absent or empty no request
     * is sent and the views keep their layout defaults.
     */
    private String mCouponId;
    private TextView mTvName;//标题
    private TextView mTvFormerPrice;//原价
    private TextView mTvPrice;//现价
    private TextView mTvStorage;//库存
    private TextView mTvShelfTime;//上架时间
    private TextView mTvOffTime;//下架时间
    private TextView mTvIsCard;//是否可以叠加使用
    private TextView mTvUseType;//兑换码使用类型
    private TextView mTvBeginDate;//开始日期
    private TextView mTvEndDate;//结束日期
    private TextView mTvDays;//兑换码有效期/天
    private RecyclerView mLimitGrid;//限制星期
    private LimitGridAdapter mAdapter;
    private TextView mTvBeginTime;//开始时间
    private TextView mTvEndTime;//结束时间
    private TextView mTvLimitNums;//限制数量/天
    private TextView mTvExplain;//使用说明
    private TextView mTvRakePercent;//抽成

    public VHCouponDetail(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    @Override
    protected void processArguments(Object... args) {
        super.processArguments(args);
        if (args != null && args.length > 0) {
            // The cast assumes the first argument is a String; any other type throws
            // ClassCastException.
            mCouponId = (String) args[0];
        }
    }

    @Override
    public void init() {
        // Views are bound first so the fields are non-null when the asynchronous response reaches
        // loadData's callback.
        initView();
        loadData();
    }

    private void initView() {
        mTvName = findViewById(R.id.tv_name);
        mTvFormerPrice = findViewById(R.id.tv_former_price);
        mTvPrice = findViewById(R.id.tv_price);
        mTvStorage = findViewById(R.id.tv_storage);
        mTvShelfTime = findViewById(R.id.tv_shelftime);
        mTvOffTime = findViewById(R.id.tv_offtime);
        mTvIsCard = findViewById(R.id.tv_iscard);
        mTvUseType = findViewById(R.id.tv_use_type);
        mTvBeginDate = findViewById(R.id.tv_begin_date);
        mTvEndDate = findViewById(R.id.tv_end_date);
        mTvDays = findViewById(R.id.tv_days);
        mTvBeginTime = findViewById(R.id.tv_limit_start_time);
        mTvEndTime = findViewById(R.id.tv_limit_end_time);
        mTvLimitNums = findViewById(R.id.tv_limit_num);
        mTvExplain = findViewById(R.id.tv_explain);
        mTvRakePercent = findViewById(R.id.tv_rake_percent);
        mLimitGrid = findViewById(R.id.limit_week_grid);
        // Weekday items are laid out four per row, so a full week of seven takes two rows.
        mLimitGrid.setLayoutManager(new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false));
    }

    private void loadData() {
        // Without an id there is nothing to request, so the method stops here and only logs an
        // error.
        if (TextUtils.isEmpty(mCouponId)) {
            L.e("GroupId is null !!");
            return;
        }
        GoodsApiRequest.couponInfo(mCouponId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                if (!TextUtils.isEmpty(info)) {
                    // The body is a JSON object whose "info" field holds the coupon as a JSON
                    // string, hence two parses: first the wrapper, then the bean.
                    JSONObject obj = JSON.parseObject(info);
                    CouponBean bean = JSON.parseObject(obj.getString("info"), CouponBean.class);
                    mTvName.setText(bean.getTitle());
                    mTvFormerPrice.setText(bean.getResistPrice());
                    mTvPrice.setText(bean.getBuyPrice());
                    mTvStorage.setText(bean.getInStock());
                    mTvShelfTime.setText(bean.getShelfTime());
                    mTvOffTime.setText(bean.getOffTime());
                    mTvIsCard.setText(bean.getIsCard().equals("0") ? "否" : "是");
                    mTvUseType.setText(bean.getUseType().equals("0") ? "固定时间" : "领取后固定天数");
                    // Use type "0" hides the fixed-days block and shows the fixed-time block, "1"
                    // does the reverse, and any other value leaves both visible.
                    findViewById(R.id.container_fix_day).setVisibility(bean.getUseType().equals("0") ? View.GONE : View.VISIBLE);
                    findViewById(R.id.container_fix_time).setVisibility(bean.getUseType().equals("1") ? View.GONE : View.VISIBLE);
                    mTvBeginDate.setText(bean.getBeginDate());
                    mTvEndDate.setText(bean.getEndDate());
                    mTvDays.setText(bean.getDays());
                    mAdapter = new LimitGridAdapter(mContext, bean.getLimitWeek());
                    mLimitGrid.setAdapter(mAdapter);
                    // The weekday tip is shown only when the weekday list has exactly seven
                    // entries; with six, for example, it is hidden.
                    findViewById(R.id.tv_week_limit_tip).setVisibility(bean.getLimitWeek().size() == 7 ? View.VISIBLE : View.GONE);

                    // Limit time "1" hides the tip and shows the time-range container, "0" shows
                    // the tip and hides the container, and any other value shows both.
                    findViewById(R.id.tv_time_limit_tip).setVisibility(bean.getLimitTime().equals("1") ? View.GONE : View.VISIBLE);
                    findViewById(R.id.container_limit_time).setVisibility(bean.getLimitTime().equals("0") ? View.GONE : View.VISIBLE);

                    mTvBeginTime.setText(bean.getBeginTime());
                    mTvEndTime.setText(bean.getEndTime());
                    mTvLimitNums.setText(bean.getLimitNum());
                    mTvExplain.setText(bean.getExplain());
                    // With isRake "0" the rake field reads "无"; otherwise it shows the percent
                    // string as received.
                    mTvRakePercent.setText(bean.getIsRake().equals("0") ? "无" : bean.getPercent());
                }

            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_coupon_detail;
    }
}
