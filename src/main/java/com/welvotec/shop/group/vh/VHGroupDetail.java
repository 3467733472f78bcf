/*
 * Shows the read-only details of one group-buy activity whose ID is the first constructor
 * argument. processArguments stores that ID, init binds every view and then requests the activity,
 * and the success callback parses the response into a GroupBean and fills the views. The same
 * callback also shows or hides sections according to the bean's string flags. loadData reads
 * mGroupId, so it does nothing useful unless processArguments received a non-empty ID.
 */
package com.welvotec.shop.group.vh;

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
import com.welvotec.shop.group.adapter.LimitGridAdapter;
import com.welvotec.shop.group.bean.GroupBean;

public class VHGroupDetail extends AbsViewHolder{
    //团购活动ID
    private String mGroupId;
    //商品名称
    private TextView mTvName;
    //原价格
    private TextView mTvFormerPrice;
    //售价
    private TextView mTvPrice;
    //入库数量
    private TextView mTvStorage;
    //上架时间
    private TextView mTvShelfTime;
    //下架时间
    private TextView mTvOffTime;
    //是否实体卡
    private TextView mTvIsCard;
    //使用方式
    private TextView mTvUseType;
    //起始日期
    private TextView mTvBeginDate;
    //结束日期
    private TextView mTvEndDate;
    //固定天
    private TextView mTvDays;
    //限制时段
    private RecyclerView mLimitGrid;
    /**
     * Built anew on each successful response from that response's limit-week list, so a second
     * response replaces the grid contents rather than appending to them.
     */
    private LimitGridAdapter mAdapter;
    //限制时间起止，单个商家，全部商家
    private TextView mTvBeginTime;
    /**
     * Filled together with mTvBeginTime; both sit inside container_limit_time, which is hidden
     * when the time limit flag is "0".
     */
    private TextView mTvEndTime;
    //限制数量
    private TextView mTvLimitNums;
    //使用说明
    private TextView mTvExplain;
    //是否有抽成
    private TextView mTvRakePercent;
    /**
     * Extra args are handed to the base class; this view holder expects args[0] to be the group ID
     * as a String.
     */
    public VHGroupDetail(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    @Override
    protected void processArguments(Object... args) {
        super.processArguments(args);
        // With no arguments mGroupId stays null, and loadData then logs and stops. A non-String
        // first argument fails the cast here.
        if(args!=null&&args.length>0){
            mGroupId=(String)args[0];
        }
    }

    @Override
    public void init() {
        // The views must be bound first, because the response callback started by loadData writes
        // straight into these fields.
        initView();
        loadData();
    }

    private void initView(){
        //商品名称
        mTvName=findViewById(R.id.tv_name);
        //原价格
        mTvFormerPrice=findViewById(R.id.tv_former_price);
        //售价
        mTvPrice=findViewById(R.id.tv_price);
        //入库数量
        mTvStorage=findViewById(R.id.tv_storage);
        //上架时间
        mTvShelfTime=findViewById(R.id.tv_shelftime);
        //下架时间
        mTvOffTime=findViewById(R.id.tv_offtime);
        //是否实体卡
        mTvIsCard=findViewById(R.id.tv_iscard);
        //使用方式
        mTvUseType=findViewById(R.id.tv_use_type);
        //起始日期
        mTvBeginDate=findViewById(R.id.tv_begin_date);
        //结束日期
        mTvEndDate=findViewById(R.id.tv_end_date);
        //固定天
        mTvDays=findViewById(R.id.tv_days);
        //限制时间起止，单个商家，全部商家
        mTvBeginTime=findViewById(R.id.tv_limit_start_time);
        mTvEndTime=findViewById(R.id.tv_limit_end_time);
        //限制数量
        mTvLimitNums=findViewById(R.id.tv_limit_num);
        //使用说明
        mTvExplain=findViewById(R.id.tv_explain);
        //是否有抽成
        mTvRakePercent=findViewById(R.id.tv_rake_percent);
        //限制时段
        mLimitGrid=findViewById(R.id.limit_week_grid);
        // Four columns of weekday cells; the grid stays empty until the response sets an adapter
        // on it.
        mLimitGrid.setLayoutManager(new GridLayoutManager(mContext,4, RecyclerView.VERTICAL,false));
    }
    private void loadData(){
        // A null or empty ID logs and returns, leaving the layout's default texts in place.
        if(TextUtils.isEmpty(mGroupId)){
            L.e("GroupId is null !!");
            return;
        }
        // Only onSuccess is overridden here, so no view changes unless the request succeeds.
        GoodsApiRequest.groupBuyInfo(mGroupId, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                // An empty body leaves the screen unchanged.
                if(!TextUtils.isEmpty(info)){
                    // The bean is nested: the body is an object whose "info" key holds the
                    // activity JSON, which is parsed a second time into GroupBean.
                    JSONObject obj=JSON.parseObject(info);
                    // Flags are compared as strings. isCard "0" shows 否 and anything else 是. For
                    // useType, "0" hides the fixed-day block and keeps the fixed-time block, while
                    // "1" does the reverse. Any other value shows both blocks with the fixed-days
                    // label.
                    GroupBean bean = JSON.parseObject(obj.getString("info"), GroupBean.class);
                    //商品名称
                    mTvName.setText(bean.getTitle());
                    //原价格
                    mTvFormerPrice.setText(bean.getOldPrice());
                    //售价
                    mTvPrice.setText(bean.getNowPrice());
                    //入库数量
                    mTvStorage.setText(bean.getInStock());
                    //上架时间
                    mTvShelfTime.setText(bean.getShelfTime());
                    //下架时间
                    mTvOffTime.setText(bean.getOffTime());
                    //是否实体卡
                    mTvIsCard.setText(bean.getIsCard().equals("0")?"否":"是");
                    //使用方式
                    mTvUseType.setText(bean.getUseType().equals("0")?"固定时间":"领取后固定天数");
                    //固定天数
                    findViewById(R.id.container_fix_day).setVisibility(bean.getUseType().equals("0")?View.GONE:View.VISIBLE);
                    //固定时间
                    findViewById(R.id.container_fix_time).setVisibility(bean.getUseType().equals("1")?View.GONE:View.VISIBLE);

                    //起始日期
                    mTvBeginDate.setText(bean.getBeginDate());
                    //结束日期
                    mTvEndDate.setText(bean.getEndDate());
                    //固定天
                    mTvDays.setText(bean.getDays());
                    //限制时段
                    mAdapter=new LimitGridAdapter(mContext,bean.getLimitWeek());
                    // After this line the week tip is shown only when the list holds exactly 7
                    // entries, i.e. every day of the week is limited.
                    mLimitGrid.setAdapter(mAdapter);
                    //周七天要给提示
                    findViewById(R.id.tv_week_limit_tip).setVisibility(bean.getLimitWeek().size()==7?View.VISIBLE:View.GONE);

                    // The tip and the container use different checks. "0" gives tip shown and
                    // times hidden, "1" gives tip hidden and times shown, and any other value
                    // shows both.
                    findViewById(R.id.tv_time_limit_tip).setVisibility(bean.getLimitTime().equals("1")?View.GONE:View.VISIBLE);

                    findViewById(R.id.container_limit_time).setVisibility(bean.getLimitTime().equals("0")?View.GONE:View.VISIBLE);
                    //限制时间起止，单个商家，全部商家
                    mTvBeginTime.setText(bean.getBeginTime());
                    // Below, the rake field shows 无 when isRake is "0"; otherwise it shows the
                    // percent string as delivered.
                    mTvEndTime.setText(bean.getEndTime());
                    //限制数量
                    mTvLimitNums.setText(bean.getLimitNum());
                    //使用说明
                    mTvExplain.setText(bean.getExplain());
                    //是否有抽成
                    mTvRakePercent.setText(bean.getIsRake().equals("0")?"无":bean.getPercent());
                }

            }
        });
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id looked up in initView and in the callback, including
        // the three containers and both tips.
        return R.layout.view_group_detail;
    }
}
