/*
 * Edits one regular business-hours period: a list of seasons, a list of weekdays and one
 * open-hours range. The season and week rows open ChooseTimeActivity, and the public setters let
 * the host push the chosen text and lists back in. The time row shows a picker dialog whose choice
 * replaces the single range. init builds the picker before loadData runs, because loadData either
 * fetches an existing period by id or fills defaults and then rebuilds the picker to start at the
 * stored range. doSubmit checks that all three lists are filled and sends them as JSON arrays.
 */
package com.welvotec.shop.store.vh;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.MyTimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDateSelectListener;
import com.bigkoo.pickerview.view.MyTimePickerView;
import com.google.gson.Gson;
import com.welvotec.lib.api.ShopApiRequest;
import com.welvotec.lib.base.AbsViewHolder;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.shop.R;
import com.welvotec.shop.common.CommonHttpCallback;
import com.welvotec.shop.store.ChooseTimeActivity;
import com.welvotec.shop.store.bean.PeriodInfoBean;
import com.welvotec.shop.store.presenter.TimeFormatPresenter;

import java.util.ArrayList;

public class VHNormalBusiHours extends AbsViewHolder {
    /**
     * Empty or null means a new period: loadData fills defaults instead of fetching, and
     * savePeriod gets "0" instead of "1" as its first argument.
     */
    private String mPeriodId;
    private TextView mViewSeason;
    private TextView mViewWeek;
    private TextView mViewTime;
    private ArrayList<String> mWeekOptions;
    private ArrayList<String> mSeasonOptions;
    /**
     * After any picker choice this holds exactly one "from-to" string.
     */
    private ArrayList<String> mOpenHours;
    /**
     * Taken from the server when editing, and otherwise recomputed from the season list size by
     * setSeasonList.
     */
    private int seasonType = ChooseTimeActivity.SEASON_WHOLE;
    private MyTimePickerView  pvTime;
    private MyTimePickerBuilder myTimePickerBuilder;

    public VHNormalBusiHours(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    @Override
    protected void processArguments(Object... args) {
        // The base class handles the arguments first, and then the first argument is read as the
        // period id.
        super.processArguments(args);
        if(args != null && args.length > 0){
            mPeriodId = (String) args[0];
        }
    }

    @Override
    public void init() {
        mViewSeason = findViewById(R.id.btn_season);
        mViewWeek = findViewById(R.id.btn_week);
        mViewTime = findViewById(R.id.btn_time);
        // The season screen gets the current seasonType along with the options; the week screen
        // gets only its options.
        findViewById(R.id.container_season).setOnClickListener(v -> ChooseTimeActivity.forwart(ChooseTimeActivity.STATUS_SEASON, seasonType, mSeasonOptions));
        findViewById(R.id.container_week).setOnClickListener(v -> ChooseTimeActivity.forwart(ChooseTimeActivity.STATUS_WEEK, mWeekOptions));
        // pvTime is never null on click, since initMyTime builds it in init(); loadData may swap
        // in a rebuilt one.
        findViewById(R.id.container_time).setOnClickListener(v -> pvTime.show());
        findViewById(R.id.btn_submit).setOnClickListener(v -> doSubmit());
        // Order matters: loadData rebuilds pvTime from myTimePickerBuilder, which only exists
        // after initMyTime.
        initMyTime();
        loadData();
    }

    public void setSeason(String season) {
        mViewSeason.setText(season);
    }

    public void setSeasonList(ArrayList<String> seasonList) {
        mSeasonOptions = seasonList;
        // Fewer than four entries counts as SEASON_WHOLE_NO; e.g. three entries give
        // SEASON_WHOLE_NO, and four give SEASON_WHOLE.
        if(seasonList.size() < 4){
            seasonType = ChooseTimeActivity.SEASON_WHOLE_NO;
        }else{
            seasonType = ChooseTimeActivity.SEASON_WHOLE;
        }
    }

    public void setWeek(String week) {
        mViewWeek.setText(week);
    }

    public void setWeekList(ArrayList<String> weekList) {
        mWeekOptions = weekList;
    }

    private void doSubmit(){
        // Checks run season, week, hours in that order; the first empty list shows its toast and
        // nothing is sent.
        if(CollectionUtils.isEmpty(mSeasonOptions)){
            ToastUtil.show("请选择每年营业季");
            return;
        }
        
        if(CollectionUtils.isEmpty(mWeekOptions)){
            ToastUtil.show("请选择每周营业日");
            return;
        }
        
        if(CollectionUtils.isEmpty(mOpenHours)){
            ToastUtil.show("请选择营业时间段");
            return;
        }
        
        // The three lists go out as Gson JSON arrays, e.g. ["1","2"], with seasonType as a decimal
        // string; only a successful response finishes the activity.
        ShopApiRequest.savePeriod(TextUtils.isEmpty(mPeriodId)?"0":"1", mPeriodId, "1", String.valueOf(seasonType), new Gson().toJson(mSeasonOptions), new Gson().toJson(mWeekOptions), new Gson().toJson(mOpenHours)
                , null, null, "", new CommonHttpCallback(mContext) {
                    @Override
                    public void onSuccess(int code, String msg, String info) {
                        finishAcitivty();
                    }
                });
    }
    
    private void initMyTime(){
        myTimePickerBuilder = new MyTimePickerBuilder(mContext, new OnDateSelectListener() {
            @Override
            public void onDateSelect(String timeFrom, String timeTo) {
                // For example, "09:00" and "21:00" become "09:00-21:00".
                String selectTime = timeFrom + "-" + timeTo;
                mViewTime.setText(selectTime);
                // The list is cleared rather than appended to, so a new choice replaces the old
                // range.
                if(CollectionUtils.isEmpty(mOpenHours)){
                    mOpenHours = new ArrayList<>();
                } else {
                    mOpenHours.clear();
                }
                mOpenHours.add(selectTime);
                // The dialog is closed by hand once the range is stored and shown.
                pvTime.dismiss();
            }
        }).isDialog(true)
            .setItemVisibleCount(5)
            .setLineSpacingMultiplier(2.2f)  //设置间距
            .isAlphaGradient(true)
            .isCenterLabel(true)  //是否只显示中间选中项的label文字
            .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
            .setTitleText("时间");
        // The builder is kept so that loadData can set the from/to times and build a new picker.
        pvTime = myTimePickerBuilder.build();
    }
    
    private void loadData(){
        if(!TextUtils.isEmpty(mPeriodId)){
            ShopApiRequest.periodInfo(mPeriodId, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String info) {
                    // A null info changes nothing; otherwise its "info" object replaces seasonType
                    // and all three lists before the labels are refreshed.
                    if(info != null){
                        JSONObject obj = JSON.parseObject(info);
                        PeriodInfoBean bean = JSON.parseObject(obj.getString("info"), PeriodInfoBean.class);
                        seasonType = bean.getSeasonType();
                        mSeasonOptions = bean.getSeason();
                        mWeekOptions = bean.getOpenType();
                        mOpenHours = bean.getOpenHours();
                        
                        mViewSeason.setText(TimeFormatPresenter.formatSeason(seasonType, mSeasonOptions));
                        mViewWeek.setText(TimeFormatPresenter.formatWeek(mWeekOptions));
                        if(!CollectionUtils.isEmpty(mOpenHours)){
                            mViewTime.setText(mOpenHours.get(0));
                            // Splitting on "-" turns "09:00-21:00" into "09:00" and "21:00"; a
                            // range without a dash has one part, so the picker keeps its earlier
                            // build.
                            String[] hours = mOpenHours.get(0).split("-");
                            if(hours.length > 1 && myTimePickerBuilder != null){
                                pvTime = myTimePickerBuilder.setFromDate(hours[0]).setToDate(hours[1]).build();
                            }
                        }
                    }
                }
            });
            
        } else {
            // Defaults for a new period are four season entries, which match SEASON_WHOLE by the
            // setSeasonList size rule, seven week entries and one range.
            seasonType = ChooseTimeActivity.SEASON_WHOLE;
            mSeasonOptions = new ArrayList<>();
            mSeasonOptions.add("1");
            mSeasonOptions.add("2");
            mSeasonOptions.add("3");
            mSeasonOptions.add("4");
            mWeekOptions = new ArrayList<>();
            mWeekOptions.add("1");
            mWeekOptions.add("2");
            mWeekOptions.add("3");
            mWeekOptions.add("4");
            mWeekOptions.add("5");
            mWeekOptions.add("6");
            mWeekOptions.add("7");
            mOpenHours = new ArrayList<>();
            mOpenHours.add("10:00-22:00");
            mViewSeason.setText(TimeFormatPresenter.formatSeason(seasonType, mSeasonOptions));
            mViewWeek.setText(TimeFormatPresenter.formatWeek(mWeekOptions));
            if(!CollectionUtils.isEmpty(mOpenHours)){
                mViewTime.setText(mOpenHours.get(0));
                // "10:00-22:00" splits into "10:00" and "22:00", which become the picker's
                // starting from and to times.
                String[] hours = mOpenHours.get(0).split("-");
                if(hours.length > 0 && myTimePickerBuilder != null){
                    pvTime = myTimePickerBuilder.setFromDate(hours[0]).setToDate(hours[1]).build();
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_normal_busi_hours;
    }

}
