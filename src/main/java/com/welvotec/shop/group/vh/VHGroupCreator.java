/*
 * Backs a form for creating a group-buy offer: it binds the layout's inputs, wires date and time
 * pickers, section toggles and a commission seek bar, then checks the fields on submit, uploads
 * the chosen photos and sends everything in one create request. Control on submit runs doSubmit,
 * then uploadImg, then submitExceptImages, which calls GoodsApiRequest.addGroupBuy. One loading
 * dialog stays up across the upload and the request. The picker builder is shared by every date
 * and time field and is rebuilt into mPvTime on each open. mImages and mRemoteFileUrl carry
 * uploaded photo URLs from one submit to the next, so an unchanged photo set is not uploaded
 * twice.
 */
package com.welvotec.shop.group.vh;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSeekBar;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.utils.TimeUtils;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.welvotec.lib.api.GoodsApiRequest;
import com.welvotec.lib.base.AbsViewHolder;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.DialogUitl;
import com.welvotec.lib.view.EaseSwitchButton;
import com.welvotec.lib.view.input.ClearEditText;
import com.welvotec.lib.view.input.MaskNumberEditText;
import com.welvotec.shop.R;
import com.welvotec.shop.common.ChooseImgPresenter;
import com.welvotec.shop.common.upload.UploadBean;
import com.welvotec.shop.common.upload.UploadCallback;
import com.welvotec.shop.common.upload.UploadImpl;
import com.welvotec.shop.common.upload.UploadStrategy;

import java.io.File;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

// 创建拼团
public class VHGroupCreator extends AbsViewHolder {

    /**
     * Starting value of mRakePrecent, read as a percent, so the commission is 20 until the seek
     * bar first reports a change.
     */
    public static final int MIN_RAKE=20;    //最小抽成20%

    /**
     * Output format for the date fields; chooseDate and checkTime read those fields back with the
     * same pattern, so whatever the picker writes can be parsed again.
     */
    private SimpleDateFormat mTimeformat = new SimpleDateFormat(TimeUtils.YYYY_MM_dd_HH_MM);
    /**
     * Output format for fields whose tag is "hour", i.e. the two limit-time fields opened through
     * chooseTime.
     */
    private SimpleDateFormat mHoursformat = new SimpleDateFormat(TimeUtils.HH_mm);
    //选中显示的类型  年月日时分――――>true
    private boolean[] mYmdhms={true,true,true ,true ,true ,false};
    //隐藏年月日，显示 时分
    private boolean[] mHm={false,false,false ,true ,true ,false};

    private ClearEditText mInputShopName;
    private MaskNumberEditText mInputOriginPrice;
    private MaskNumberEditText mInputNowPrice;
    private ClearEditText mInputInStock;
    private TextView mInputAddedTime;
    private TextView mInputTimeOff;
    private EaseSwitchButton mSwitchExclusive;
    private RadioGroup mRgUseTime;
    private LinearLayout mContainerFixTime;
    private TextView mInputFixStartTime;
    private TextView mInputFixEndTime;
    private AppCompatEditText mInputFixDays;
    private CheckBox mDay1;
    private CheckBox mDay2;
    private CheckBox mDay3;
    private CheckBox mDay4;
    private CheckBox mDay5;
    private CheckBox mDay6;
    private CheckBox mDay7;
    private ImageView mIvAddLimitTime;
    private LinearLayout mContainerLimitTime;
    private TextView mLimitStartTime;
    private TextView mLimitEndTime;
    private TextView mLimitTimeTip;
    private AppCompatEditText mLimitNums;
    private BGASortableNinePhotoLayout mPhotosSnpl;
    private AppCompatEditText mViewInputDesc;
    private ChooseImgPresenter mChooseImgPresenter;
    private EaseSwitchButton mSwitchRake;
    private LinearLayout mContainerRake;
    private AppCompatSeekBar mSeekBarRake;
    private TextView mTvRakePercent;
    private TextView mTvRakeAmount;

    /**
     * Rotate the add-limit icon when the limit section opens or closes; setFillAfter in init keeps
     * the icon at its end angle instead of snapping back.
     */
    private Animation mOpenLimitTimeAnim;
    private Animation mCloseLimitTimeAnim;
    /**
     * One builder serves every picker; setDate and setType change it in place, so each open sets
     * the type again before building.
     */
    private TimePickerBuilder mPvbuilder;
    /**
     * Replaced on each chooseDate or chooseTime call; PvShowLickBottomDialog styles whichever
     * instance was built last.
     */
    private TimePickerView mPvTime;     //时间选择弹窗
    private Dialog mLoading;
    private UploadStrategy mUploadStrategy;
    /**
     * Photo paths from the previous submit, compared with the current grid to decide whether the
     * cached remote URLs still match.
     */
    private List<String> mImages;
    /**
     * Remote URLs in the same order as mImages, filled only after a successful upload.
     */
    private ArrayList<String> mRemoteFileUrl;
    /**
     * Updated on every seek bar change and sent with the request whether or not the commission
     * switch is on.
     */
    private int mRakePrecent=MIN_RAKE;    //当前分佣比例


    public VHGroupCreator(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_group_creator;
    }

    /**
     * findView must run first because setListener and the ChooseImgPresenter constructor use the
     * bound fields. The animations are loaded after the listeners are set, but the click handler
     * null-checks them, so a click can only ever use them once they exist.
     */
    @Override
    public void init() {
        findView();
        setListener();
        initTimePicker();
        mOpenLimitTimeAnim=AnimationUtils.loadAnimation(mContext,R.anim.rotate_to_45);
        mOpenLimitTimeAnim.setFillAfter(true);
        mOpenLimitTimeAnim.setInterpolator(new LinearInterpolator()); // 匀速
        mCloseLimitTimeAnim=AnimationUtils.loadAnimation(mContext,R.anim.rotate_from_45);
        mCloseLimitTimeAnim.setFillAfter(true);
        mCloseLimitTimeAnim.setInterpolator(new LinearInterpolator()); // 匀速
        mChooseImgPresenter=new ChooseImgPresenter(mContext,mPhotosSnpl);
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            doSubmit();
        });
    }


    private void findView() {
        mInputShopName = findViewById(R.id.input_shop_name);
        mInputOriginPrice = findViewById(R.id.input_origin_price);
        mInputNowPrice = findViewById(R.id.input_now_price);
        mInputInStock = findViewById(R.id.input_in_stock);
        mInputAddedTime = findViewById(R.id.input_added_time);
        mInputTimeOff = findViewById(R.id.input_time_off);
        mSwitchExclusive = findViewById(R.id.switch_exclusive);
        mRgUseTime = findViewById(R.id.rg_use_time);
        mContainerFixTime = findViewById(R.id.container_fix_time);
        mInputFixStartTime = findViewById(R.id.tv_fix_start_time);
        mInputFixEndTime = findViewById(R.id.tv_fix_end_time);
        mInputFixDays = findViewById(R.id.input_fix_days);
        mDay1 = findViewById(R.id.cb_day_1);
        mDay2 = findViewById(R.id.cb_day_2);
        mDay3 = findViewById(R.id.cb_day_3);
        mDay4 = findViewById(R.id.cb_day_4);
        mDay5 = findViewById(R.id.cb_day_5);
        mDay6 = findViewById(R.id.cb_day_6);
        mDay7 = findViewById(R.id.cb_day_7);
        mIvAddLimitTime = findViewById(R.id.iv_limit_time);
        mContainerLimitTime = findViewById(R.id.container_limit_time);
        mLimitStartTime = findViewById(R.id.tv_limit_start_time);
        mLimitEndTime = findViewById(R.id.tv_limit_end_time);
        mLimitTimeTip = findViewById(R.id.tv_limit_time_tip);
        mLimitNums = findViewById(R.id.input_limit_num);
        mPhotosSnpl = findViewById(R.id.snpl_moment_add_photos);
        mViewInputDesc = findViewById(R.id.input_desc);
        mSwitchRake = findViewById(R.id.switch_rake);
        mContainerRake = findViewById(R.id.container_rake);
        mSeekBarRake = findViewById(R.id.seekbar_rake);
        mTvRakePercent = findViewById(R.id.tv_rake_percent);
        mTvRakeAmount = findViewById(R.id.tv_rake_amount);
    }

    /**
     * Each date or time field passes itself to the picker; that view comes back in onTimeSelect,
     * which writes the chosen value into it.
     */
    private void setListener() {
        mInputAddedTime.setOnClickListener(v -> {
            chooseDate(mInputAddedTime);
        });
        mInputTimeOff.setOnClickListener(v -> {
            chooseDate(mInputTimeOff);
        });
        mInputFixStartTime.setOnClickListener(v -> {
            chooseDate(mInputFixStartTime);
        });
        mInputFixEndTime.setOnClickListener(v -> {
            chooseDate(mInputFixEndTime);
        });
        // Only visibility changes here; doSubmit reads the checked id directly, and the hidden
        // inputs keep their text and are still sent.
        mRgUseTime.setOnCheckedChangeListener((group, checkedId) -> {
            if(checkedId==R.id.rb_fix_time){
                //显示时间段
                mContainerFixTime.setVisibility(View.VISIBLE);
                //隐藏天数
                mInputFixDays.setVisibility(View.GONE);
            }else if(checkedId==R.id.rb_fix_day){
                //隐藏时间段
                mContainerFixTime.setVisibility(View.GONE);
                //显示天数
                mInputFixDays.setVisibility(View.VISIBLE);
            }
        });
        mIvAddLimitTime.setOnClickListener(v -> {
            // isShown is true only when the container and all its ancestors are visible, so the
            // branch chosen reflects the state before this click.
            if(mContainerLimitTime.isShown()){
                //如果展开，点击执行该收起动画
                if(mCloseLimitTimeAnim!=null) {
                    mIvAddLimitTime.startAnimation(mCloseLimitTimeAnim);
                }
                mLimitTimeTip.setVisibility(View.VISIBLE);
            }else{
                //如果未展开，点击执行该展开动画
                if(mOpenLimitTimeAnim!=null) {
                    mIvAddLimitTime.startAnimation(mOpenLimitTimeAnim);
                }
                mLimitTimeTip.setVisibility(View.INVISIBLE);
            }
            // Runs after the animation branch and flips the state, so a visible container becomes
            // GONE and a hidden one VISIBLE; doSubmit then uses the same isShown test to decide
            // whether the limit times are required.
            mContainerLimitTime.setVisibility(mContainerLimitTime.isShown()?View.GONE:View.VISIBLE);
        });
        mLimitStartTime.setOnClickListener(v -> {
            chooseTime(mLimitStartTime);
        });
        mLimitEndTime.setOnClickListener(v -> {
            chooseTime(mLimitEndTime);
        });
        //当滚动控件在ScrollView上滚动时，再滚动最上层的ScrollView，让两个控件的滚动事件互相不干扰。
        mViewInputDesc.setOnTouchListener((v, event) -> {
            // Parent interception is blocked only while the description box can scroll. It is
            // released on ACTION_UP so the outer ScrollView gets later gestures back. Returning
            // false lets the EditText still handle the touch itself.
            if (v.getId() == R.id.input_desc) {
                if (canVerticalScroll(mViewInputDesc)) {
                    //输入框可滚动时，阻止父控件拦截触摸事件
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            return false;
        });
        // Only shows or hides the commission panel; the switch state is read again at submit time
        // as "1" or "0".
        mSwitchRake.setOnCheckedChangeListener(isChecked -> {
            if(isChecked){
                mContainerRake.setVisibility(View.VISIBLE);
            }else{
                mContainerRake.setVisibility(View.GONE);
            }
        });
        mSeekBarRake.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Example: with the current price "99.9" and progress 20, the amount is 99.9 × 20
                // = 1998.0, and 1998.0 / 100 = 19.980. Dividing by 100 always gives an exact
                // decimal, so the scale-less divide cannot fail on a repeating result. The amount
                // is only recomputed when the bar moves, so a later price edit leaves it unchanged
                // until the next move.
                mRakePrecent=progress;
                mTvRakePercent.setText(String.format(ResUtil.getString(R.string.group_buy_57),progress)+"%");
                String amount="0";
                String price=mInputNowPrice.getText().toString().trim();
                if(!TextUtils.isEmpty(price)) {
                    amount = new BigDecimal(price).multiply(new BigDecimal(progress)).divide(new BigDecimal(100)).toString();
                }
                mTvRakeAmount.setText(String.format(ResUtil.getString(R.string.group_buy_58),amount));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * The select listener chooses the output format from the target view's tag. A view tagged
     * "hour" gets hours and minutes, and any other view gets the full date-time format.
     */
    private void initTimePicker(){
        mPvbuilder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                final String tag = (String) v.getTag();
                if(!TextUtils.isEmpty(tag) && tag.equals("hour")) {
                    ((TextView) v).setText(mHoursformat.format(date));
                }else {
                    ((TextView) v).setText(mTimeformat.format(date));
                }
            }
        }).isDialog(true)//以对话框形式显示
                .setItemVisibleCount(5)//设置能够同时看到的条目数
                .setLineSpacingMultiplier(2f)//设置上下条目的间距倍数
                .isAlphaGradient(true);//渐变的
    }

    /**
     * Must run after build and before show. It makes the picker's content full width and pins it
     * to the bottom, with a slide animation and a 0.3 dim behind it.
     */
    private void PvShowLickBottomDialog(){
        Dialog mDialog = mPvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            mPvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    //选择日期
    private void chooseDate(TextView tv){
        String defalut=tv.getText().toString().trim();
        if(!TextUtils.isEmpty(defalut)){
            Calendar selectedDate = Calendar.getInstance();
            try {
                selectedDate.setTime(new SimpleDateFormat(TimeUtils.YYYY_MM_dd_HH_MM).parse(defalut));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mPvbuilder.setDate(selectedDate);
        }
        // The type is set every time because chooseTime may have left the shared builder in
        // hour-minute mode.
        mPvbuilder.setType(mYmdhms);

        mPvTime = mPvbuilder.build();
        PvShowLickBottomDialog();
        mPvTime.show(tv);
    }

    /**
     * Same flow as chooseDate, but with the hour-minute pattern and columns. A parsed time-only
     * string lands on the epoch day, which is harmless because only hour and minute are shown.
     */
    private void chooseTime(TextView tv){
        String defalut=tv.getText().toString().trim();
        if(!TextUtils.isEmpty(defalut)){
            Calendar selectedDate = Calendar.getInstance();
            try {
                selectedDate.setTime(new SimpleDateFormat(TimeUtils.HH_mm).parse(defalut));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mPvbuilder.setDate(selectedDate);
        }
        mPvbuilder.setType(mHm);
        mPvTime = mPvbuilder.build();
        PvShowLickBottomDialog();
        mPvTime.show(tv);
    }

    /**
     * 判断输入框内容能否垂直滚动，用于让输入框与外层ScrollView的滚动事件互相不干扰
     *
     * @return true:可以滚动   false 不可以滚动
     */
    private boolean canVerticalScroll(AppCompatEditText editText) {
        int scrollY = editText.getScrollY(); //editText中内容滚动的距离
        int scrollRange = editText.getLayout().getHeight(); //EditText 内容总共的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;//总高度-已显示的高度
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Fields are checked top to bottom, and the first empty or invalid one shows a toast and
     * stops, so nothing is uploaded or sent. The limit count, the exclusive switch and the
     * commission are not checked here.
     */
    private void doSubmit() {
        if(TextUtils.isEmpty(mInputShopName.getText().toString().trim())){
            ToastUtil.show(ResUtil.getString(R.string.group_buy_35_hint));
            return;
        }
        if(TextUtils.isEmpty(mInputOriginPrice.getRealNumber())){
            ToastUtil.show("请输入原价");
            return;
        }
        if(TextUtils.isEmpty(mInputNowPrice.getRealNumber())){
            ToastUtil.show("请输入现价");
            return;
        }
        if(TextUtils.isEmpty(mInputInStock.getText().toString().trim())){
            ToastUtil.show("请输入商品数量");
            return;
        }
        String addDate=mInputAddedTime.getText().toString().trim();
        if(TextUtils.isEmpty(addDate)){
            ToastUtil.show("请输入上架时间");
            return;
        }
        String offDate=mInputTimeOff.getText().toString().trim();
        if(TextUtils.isEmpty(offDate)){
            ToastUtil.show("请输入下架时间");
            return;
        }
        // checkTime passes when the two times are equal, so an offer may go on and off sale at the
        // same minute.
        if(!checkTime(addDate,offDate)){
            ToastUtil.show("下架日期不能小于上架日期");
            return;
        }
        // If no radio button is checked, the id is not rb_fix_time, so the fixed-days branch
        // applies and a day count is required.
        boolean useTime=mRgUseTime.getCheckedRadioButtonId()==R.id.rb_fix_time;
        if(useTime){
            String fixStartDate=mInputFixStartTime.getText().toString().trim();
            if(TextUtils.isEmpty(fixStartDate)){
                ToastUtil.show("请选择固定开始日期");
                return;
            }
            String fixEndDate=mInputFixEndTime.getText().toString().trim();
            if(TextUtils.isEmpty(fixEndDate)){
                ToastUtil.show("请选择固定结束日期");
                return;
            }
            if(!checkTime(fixStartDate,fixEndDate)){
                ToastUtil.show("使用时间，开始日期不能小于结束日期");
                return;
            }
        }else{
            String fixDays=mInputFixDays.getText().toString().trim();
            if(TextUtils.isEmpty(fixDays)){
                ToastUtil.show("请输入固定天数");
                return;
            }
        }
        // At least one weekday box must be checked; the same list is built again in
        // submitExceptImages for the request.
        List<String > list=getLimitWeek();
        if(CollectionUtils.isEmpty(list)){
            ToastUtil.show("请选择星期限制");
            return;
        }
        // Limit start and end times are required only while the limit section is open.
        if(mContainerLimitTime.isShown()){
            if(TextUtils.isEmpty(mLimitStartTime.getText().toString().trim())){
                ToastUtil.show("请选择限制开始时间");
                return;
            }
            if(TextUtils.isEmpty(mLimitEndTime.getText().toString().trim())){
                ToastUtil.show("请选择限制结束时间");
                return;
            }
        }
        // Any change in the photo list drops the cached URLs so uploadImg uploads again. On the
        // first submit mImages is null, equals returns false and the cache is simply cleared while
        // already null.
        if(!mPhotosSnpl.getData().equals(mImages)){
            mRemoteFileUrl=null;
        }
        // Stored before the empty check, so the comparison on the next submit uses this list even
        // if validation stops below.
        mImages=mPhotosSnpl.getData();
        if(CollectionUtils.isEmpty(mImages)){
            ToastUtil.show("请输入门店照片");
            return;
        }
        if(TextUtils.isEmpty(mViewInputDesc.getText().toString().trim())){
            ToastUtil.show("请输入使用说明");
            return;
        }
        uploadImg();
    }

    private void uploadImg(){
        showLoading();
        // A successful upload fills mRemoteFileUrl, and later submits of the same photos skip
        // uploading and reuse those URLs. While it is null or empty, every submit uploads all of
        // mImages again.
        if(CollectionUtils.isEmpty(mRemoteFileUrl)) {
            List<UploadBean> uploadBeans = new ArrayList<>();
            for (String path : mImages) {
                uploadBeans.add(new UploadBean(new File(path), 0));
            }
            if (mUploadStrategy == null) {
                mUploadStrategy = new UploadImpl(mContext);
            }
            mUploadStrategy.upload(uploadBeans, "", true, new UploadCallback() {
                @Override
                public void onFinish(List<UploadBean> uploadBeans, boolean successful) {
                    // On failure the loading dialog is hidden and mRemoteFileUrl stays unset, so
                    // the next submit starts a fresh upload. On success it stays up until the
                    // create request ends.
                    if (!successful) {
                        hideLoading();
                        return;
                    }
                    mRemoteFileUrl = new ArrayList<>();
                    for (UploadBean bean : uploadBeans) {
                        mRemoteFileUrl.add(bean.getRemoteAccessUrl());
                    }
                    submitExceptImages();
                }
            });
        }else{
            submitExceptImages();
        }
    }

    /**
     * URLs are joined with commas in upload order; for example, "a" and "b" become "a,b". The week
     * list goes out as a JSON array such as ["1","3"], and an empty limit count is sent as "0".
     * Fixed-time and limit-time texts are sent even when their sections are hidden.
     */
    private void submitExceptImages(){
        String urls="";
        for(String url:mRemoteFileUrl){
            if(urls.length()>0){
                urls+=",";
            }
            urls+=url;
        }
        GoodsApiRequest.addGroupBuy(
                mInputShopName.getText().toString().trim(),  //门店名
                mInputOriginPrice.getRealNumber(),           //原价
                mInputNowPrice.getRealNumber(),           //现价
                mInputInStock.getText().toString().trim(),
                mInputAddedTime.getText().toString().trim(),
                mInputTimeOff.getText().toString().trim(),
                mSwitchExclusive.isSwitchOpen()?"1":"0",     //是否独卖
                mRgUseTime.getCheckedRadioButtonId()==R.id.rb_fix_time?"0":"1", //使用时间方式  0：固定时间段，1：固定天数
                mInputFixStartTime.getText().toString().trim(),
                mInputFixEndTime.getText().toString().trim(),
                mInputFixDays.getText().toString().trim(),
                new Gson().toJson(getLimitWeek()),
                mContainerLimitTime.isShown()?"1":"0",       //是否限制时间段  1:有  0：无
                mLimitStartTime.getText().toString().trim(),
                mLimitEndTime.getText().toString().trim(),
                TextUtils.isEmpty(mLimitNums.getText().toString().trim())?"0":mLimitNums.getText().toString().trim(),
                urls,                                                           //门店图片
                mViewInputDesc.getText().toString().trim(),                    //使用说明
                mSwitchRake.isSwitchOpen()?"1":"0",     //是否分佣
                String.valueOf(mRakePrecent),    //佣金比例
                new HttpCallback() {
                    // On success the loading dialog is hidden, finishAcitivty is called and the
                    // server's message is shown. onFinish hides the dialog again, which does
                    // nothing the second time because hideLoading checks isShowing.
                    @Override
                    public void onSuccess(int code, String msg, String info) {
                        hideLoading();
                        finishAcitivty();
                        ToastUtil.show(msg);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        hideLoading();
                    }
        });
    }

    /**
     * Returns "1" to "7" in checkbox order mDay1 to mDay7, with only the checked boxes included,
     * so the list may be empty.
     */
    private List<String> getLimitWeek(){
        List<String > list=new ArrayList<>();
        if(mDay1.isChecked()){
            list.add("1");
        }
        if(mDay2.isChecked()){
            list.add("2");
        }
        if(mDay3.isChecked()){
            list.add("3");
        }
        if(mDay4.isChecked()){
            list.add("4");
        }
        if(mDay5.isChecked()){
            list.add("5");
        }
        if(mDay6.isChecked()){
            list.add("6");
        }
        if(mDay7.isChecked()){
            list.add("7");
        }
        return list;
    }

    /**
     * Both strings are parsed with the full date-time pattern, so the arguments must be in the
     * format the date pickers write. The result is true when start is earlier than or equal to
     * end.
     */
    private boolean checkTime(String start,String end){
        Date startDate = TimeUtils.string2Date(start, TimeUtils.YYYY_MM_dd_HH_MM);
        Date endDate = TimeUtils.string2Date(end, TimeUtils.YYYY_MM_dd_HH_MM);
        return startDate.getTime()<=endDate.getTime();
    }

    /**
     * The host must pass its results here for the photo grid to receive chosen images. Before init
     * the presenter is null and results are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if(mChooseImgPresenter!=null){
            mChooseImgPresenter.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * The dialog is created once and reused. The isShowing check keeps a second call from showing
     * it twice.
     */
    private void showLoading() {
        if (mLoading == null) {
            mLoading = DialogUitl.loadingDialog(mContext, ResUtil.getString(R.string.loading_1));
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    /**
     * Safe to call repeatedly or before any show, since it only dismisses a dialog that exists and
     * is showing.
     */
    private void hideLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }
}
