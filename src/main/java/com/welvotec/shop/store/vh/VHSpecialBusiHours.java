/*
 * Form for creating or editing one special business-hours period: the user picks a date range,
 * chooses closed or open, and for an open day picks one time span, then submits it. Two dialog
 * pickers are built in init, and their callbacks write the chosen text into the TextViews and, for
 * the time picker, into mOpenHours. When a period id was passed in, loadData fetches the stored
 * period and fills the same views, radio buttons, fields and rebuilt pickers. doSubmit then sends
 * whatever the views, dayType and mOpenHours hold at that moment. dayType is shared state: the
 * radio listener and loadData write it, and doSubmit reads it.
 */
package com.welvotec.shop.store.vh;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.DatePickerBuilder;
import com.bigkoo.pickerview.builder.MyTimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDateSelectListener;
import com.bigkoo.pickerview.utils.TimeUtils;
import com.bigkoo.pickerview.view.DatePickerView;
import com.bigkoo.pickerview.view.MyTimePickerView;
import com.google.gson.Gson;
import com.welvotec.lib.api.ShopApiRequest;
import com.welvotec.lib.base.AbsViewHolder;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.shop.R;
import com.welvotec.shop.common.CommonHttpCallback;
import com.welvotec.shop.store.bean.PeriodInfoBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class VHSpecialBusiHours extends AbsViewHolder {

    /**
     * The two radio buttons are kept exclusive by mOnCheckedChangeListener, which unchecks the
     * other button itself.
     */
    private RadioButton mCbWorkOff;
    private RadioButton mCbWorkOn;
    /**
     * Row holding the time span; it is shown only while the open button is checked, and tapping it
     * opens pvTime.
     */
    private ViewGroup mContainerWorkOn;
    private TextView mStartDate;
    private TextView mEndDate;
    private TextView mStartTime;
    private TextView mEndTime;

    // 当前使用的 dayType : 1-营业 0-暂停
    private int dayType;
    // 营业时间段  例 [8:00-13:30]
    private ArrayList<String> mOpenHours = new ArrayList<>();

    // 选择器
    private MyTimePickerBuilder myTimePickerBuilder;
    /**
     * Kept in a field so loadData can preset the stored range on it and build a new pvDate.
     */
    private DatePickerBuilder mDatePickerBuilder;
    private DatePickerView pvDate;
    private MyTimePickerView pvTime;
    private ViewGroup mContainerDate;
    /**
     * Id of the period being edited, taken from the first constructor argument. When it is empty,
     * savePeriod gets 0 as its first argument and loadData fetches nothing.
     */
    private String mPeriodId;

    public VHSpecialBusiHours(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
        // Closed (0) is the starting mode, so a submit without choosing the open button needs no
        // time span.
        dayType = 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_special_busi_hours;
    }

    @Override
    protected void processArguments(Object... args) {
        super.processArguments(args);
        // 编辑时传入
        if(args!=null&&args.length>0){
            // The cast expects a String; with no arguments the id stays null and a new period is
            // created.
            mPeriodId = (String) args[0];
        }
    }

    /**
     * Callback for the range picker. Both strings are parsed in the MM_dd pattern, formatted back
     * and parsed again to get comparable millisecond values. For example, 03-10 to 03-05 gives
     * eTime below sTime, so a toast is shown and the old dates stay; otherwise both TextViews take
     * the new strings. The dialog closes in either case.
     */
    private OnDateSelectListener onDateSelectListener = new OnDateSelectListener() {
        @Override
        public void onDateSelect(String startTime, String endTime) {
            // 简单校验时间
            Date startDate = getDate(startTime);
            Date endDate = getDate(endTime);
            long sTime = TimeUtils.string2Date(getTime(startDate), TimeUtils.MM_dd).getTime();
            long eTime = TimeUtils.string2Date(getTime(endDate), TimeUtils.MM_dd).getTime();
            Log.i("pvTime", "sTime : " + sTime + "  eTime:" + eTime);
            if (eTime < sTime) {
                ToastUtil.show("结束日期不能小于开始日期");
            }else{
                mStartDate.setText(startTime);
                mEndDate.setText(endTime);
            }
            pvDate.dismiss();
        }
    };


    /**
     * Each checked branch unchecks the other button, which runs this listener again with isChecked
     * false. For the closed button that second call changes nothing. For the open button it hides
     * the time row, the same state the closed branch sets.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if( buttonView.getId()==R.id.cb_work_off ){
                if(isChecked){
                    dayType = 0;
                    mCbWorkOn.setChecked(false);
                    mContainerWorkOn.setVisibility(View.GONE);
                }
            }else{
                if(isChecked){
                    dayType = 1;
                    mCbWorkOff.setChecked(false);
                    mContainerWorkOn.setVisibility(View.VISIBLE);
                }else{
                    mContainerWorkOn.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    public void init() {
        mCbWorkOff = findViewById(R.id.cb_work_off);
        mCbWorkOn = findViewById(R.id.cb_work_on);
        //选择时间
        mContainerWorkOn = findViewById(R.id.container_ontime);
        //选择日期
        mContainerDate = findViewById(R.id.container_date);
        mStartDate = findViewById(R.id.tv_start_date);
        mEndDate = findViewById(R.id.tv_end_date);
        mStartTime = findViewById(R.id.tv_start_time);
        mEndTime = findViewById(R.id.tv_end_time);

        // init() runs in the super constructor, before the listener fields are set: they are read
        // when called.
        mCbWorkOff.setOnCheckedChangeListener((b, checked) -> mOnCheckedChangeListener.onCheckedChanged(b, checked));
        mCbWorkOn.setOnCheckedChangeListener((b, checked) -> mOnCheckedChangeListener.onCheckedChanged(b, checked));
        //选择日期监听
        mContainerDate.setOnClickListener(view -> {
            pvDate.show();
        });
        //选择时间监听
        mContainerWorkOn.setOnClickListener(view -> {
            pvTime.show();
        });

        findViewById(R.id.btn_submit).setOnClickListener(view->{
            doSubmit();
        });

        // The pickers are built before loadData, whose response presets values only when the
        // builders are non-null.
        initDatePicker();
        initMyTime();
        loadData();
    }

    private void initDatePicker(){
        //区间选择器
        mDatePickerBuilder = new DatePickerBuilder(mContext, (start, end) -> onDateSelectListener.onDateSelect(start, end));

        pvDate = mDatePickerBuilder.isDialog(true) //是否弹窗
                .setItemVisibleCount(5) //选择器滚轮显示的item个数
                .setLineSpacingMultiplier(2.2f) //设置间距倍数
                .isAlphaGradient(true) //透明渐变效果
                .isCenterLabel(false) //是否只显示中间选中项的label文字,false则每项item全部都带有label。
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setTitleText("日期")
                .build();
    }

    private void initMyTime(){
        //时间选择
        myTimePickerBuilder = new MyTimePickerBuilder(mContext, new OnDateSelectListener() {
            @Override
            public void onDateSelect(String startTime, String endTime) {
                mStartTime.setText(startTime);
                mEndTime.setText(endTime);
                String hour = startTime+"-"+endTime;
                // mOpenHours may be the list taken from loadData, so it is recreated when empty
                // and cleared otherwise before the single new entry is added.
                if(CollectionUtils.isEmpty(mOpenHours)){
                    mOpenHours = new ArrayList<>();
                }else{
                    mOpenHours.clear();
                }
                mOpenHours.add(hour);
                pvTime.dismiss();
            }
        });
        pvTime = myTimePickerBuilder.isDialog(true) //是否弹窗
                .setItemVisibleCount(5) //选择器滚轮显示的item个数
                .setLineSpacingMultiplier(2.2f) //设置间距倍数
                .isAlphaGradient(true) //透明渐变效果
                .isCenterLabel(true) //是否只显示中间选中项的label文字,false则每项item全部都带有label。
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .setTitleText("时间")
                .build();
    }



    /**
     * 把时间日期转成 MM-dd
     */
    private String getTime(Date date) {
        // A new formatter is made on each call, using the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat(TimeUtils.MM_dd);
        return format.format(date);
    }

    /**
     * 把 MM-dd 字符串转成日期，解析失败返回 null
     */
    private Date getDate(String time) {
        Date date = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(TimeUtils.MM_dd);
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 把 HH:mm 字符串转成日期，解析失败返回 null
     */
    private Date getHours(String time) {
        Date date = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat(TimeUtils.HH_mm);
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    /**
     * 提交
     */
    private void doSubmit(){
        // The dates come from the TextViews, so only values set by the date picker or by loadData
        // are sent.
        String startDate = mStartDate.getText().toString().trim();
        String endDate = mEndDate.getText().toString().trim();

        if(TextUtils.isEmpty(startDate)||TextUtils.isEmpty(endDate)){
            ToastUtil.show("请选择营业日期");
            return;
        }

        // A time span is required only for an open day. For a closed day mOpenHours is sent as it
        // is, which Gson turns into [] when the list is empty.
        if(dayType==1&&CollectionUtils.isEmpty(mOpenHours)){
            ToastUtil.show("请选择营业时间段");
            return;
        }

        // The first argument is 0 when no id was given and 1 when editing. The hours go as a JSON
        // array string such as ["08:00-13:30"], and dayType goes as its decimal string. The screen
        // closes only in onSuccess.
        ShopApiRequest.savePeriod(
                TextUtils.isEmpty(mPeriodId)?"0":"1",
                mPeriodId , "2",
                null,null,null,
                new Gson().toJson(mOpenHours),
                mStartDate.getText().toString().trim(), mEndDate.getText().toString().trim(),
                String.valueOf(dayType),
                new CommonHttpCallback(mContext) {
                    @Override
                    public void onSuccess(int code, String msg, String info) {
                        finishAcitivty();
                    }
                });
    }

    /**
     * 加载数据
     */
    private void loadData(){
        // The response's info field holds the period as a JSON string, which is parsed a second
        // time into PeriodInfoBean.
        if(!TextUtils.isEmpty(mPeriodId)){// 编辑时需要加载数据
            ShopApiRequest.periodInfo(mPeriodId, new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String info) {
                    if(info!=null) {
                        JSONObject object = JSON.parseObject(info);
                        PeriodInfoBean infoBean = JSON.parseObject(object.getString("info"), PeriodInfoBean.class);

                        mStartDate.setText(infoBean.getBeginDate());
                        mEndDate.setText(infoBean.getEndDate());
                        if(mDatePickerBuilder !=null){
                            // Rebuilding the dialog from the builder with the stored range makes
                            // the picker open on those dates; the earlier pvDate is replaced.
                            pvDate = mDatePickerBuilder.setFromDate(infoBean.getBeginDate())
                                    .setToDate(infoBean.getEndDate()).build();
                        }
                        dayType = infoBean.getDayType();
                        // Setting both buttons runs the radio listener, which shows or hides the
                        // time row to match the stored dayType.
                        mCbWorkOn.setChecked(infoBean.getDayType()==1);
                        mCbWorkOff.setChecked(infoBean.getDayType()==0);
                        if(!CollectionUtils.isEmpty(infoBean.getOpenHours())){
                            // The stored list replaces mOpenHours, so a later submit resends it
                            // unless a new time span is picked.
                            mOpenHours = infoBean.getOpenHours();
                            // Only the first stored span is shown. It is split at '-', so
                            // 08:00-13:30 fills the start with 08:00 and the end with 13:30.
                            String[] hours = infoBean.getOpenHours().get(0).split("-");
                            if(hours!=null&&hours.length>0) {
                                mStartTime.setText(hours[0]);
                                mEndTime.setText(hours[1]);
                                if(myTimePickerBuilder!=null){
                                    // The time dialog is rebuilt with the stored span preset, as
                                    // is done for the date picker above.
                                    pvTime = myTimePickerBuilder.setFromDate(hours[0]).setToDate(hours[1]).build();
                                }
                            }
                        }
                    }
                }
            });
        }
    }
}
