/*
 * Builds a coupon-creation form inside a view holder and submits it. init looks up the views,
 * attaches the listeners, prepares one shared time-picker builder and two rotation animations, and
 * wires the submit button. Date and time fields are filled by the picker, which writes the chosen
 * value back as text into the tapped TextView; validation and the request later read those texts
 * straight back. Submitting checks the fields in a fixed order, uploads the picked images unless
 * URLs from an earlier successful upload still match them, and then sends every field through
 * GoodsApiRequest.addCoupon. A loading dialog covers the work from upload start until upload
 * failure or the end of the request, and success closes the activity.
 */
package com.welvotec.shop.coupon.vh;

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

/**
 * 卡券编辑view
 */

public class VHCouponCreator extends AbsViewHolder {
    /** 默认平台拿走20%*/
    public static final int MIN_RAKE = 20;
    /**
     * Price inputs are read through getRealNumber during validation and submission, while the rake
     * preview reads the now-price text directly.
     */
    private MaskNumberEditText mInputOriginPrice;
    private MaskNumberEditText mInputNowPrice;
    private ClearEditText mInputShopName;
    private ClearEditText mInputInStock;
    private TextView mInputAddedTime;
    private TextView mInputTimeOff;
    private EaseSwitchButton mSwitchExclusive;
    private RadioGroup mRgUseTime;
    private LinearLayout mContainerFixTime;
    private TextView mInputFixStartTime;
    private TextView mInputFixEndTime;
    private AppCompatEditText mInputFixDays;
    /**
     * Seven weekday boxes; getLimitWeek maps them in order to the strings "1" to "7".
     */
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
    private AppCompatEditText mLimitNums;
    private BGASortableNinePhotoLayout mPhotosSnpl;
    private AppCompatEditText mViewInputDesc;
    private ChooseImgPresenter mChooseImgPresenter;
    /**
     * Local image paths from the last submit attempt, compared with the photo layout's current
     * data to decide whether mRemoteFileUrl can still be reused.
     */
    private List<String> mImages;
    /**
     * Remote URLs from the last successful upload, in the same order as mImages; null or empty
     * means the next submit must upload again.
     */
    private ArrayList<String> mRemoteFileUrl;
    private UploadStrategy mUploadStrategy;
    private Dialog mLoading;
    /**
     * Rebuilt from mPvbuilder on every chooseDate or chooseTime call, so it always reflects the
     * latest type and date set on the builder.
     */
    private TimePickerView mPvTime;
    private Animation mOpenLimitTimeAnim;
    private Animation mCloseLimitTimeAnim;
    private TimePickerBuilder mPvbuilder;
    /**
     * Format used to write picked date-times into fields; checkTime and chooseDate parse with the
     * same TimeUtils.YYYY_MM_dd_HH_MM pattern, so the texts must stay in this shape.
     */
    private SimpleDateFormat mTimeformat = new SimpleDateFormat(TimeUtils.YYYY_MM_dd_HH_MM);//格式化年月日时分
    private SimpleDateFormat mHoursformat = new SimpleDateFormat(TimeUtils.HH_mm);//格式化时分
    /**
     * Column switches for the picker in year, month, day, hour, minute, second order: this one
     * shows everything except seconds.
     */
    private boolean[] mYmdhms = new boolean[]{true, true, true,
            true, true, false};
    /**
     * Only the hour and minute columns, used by chooseTime for the limit-time fields.
     */
    private boolean[] mHms = new boolean[]{false, false, false,
            true, true, false};
    private TextView mLimitTimeTip;
    private EaseSwitchButton mSwitchRake;
    private LinearLayout mContainerRake;
    private AppCompatSeekBar mSeekBarRake;
    private TextView mTvRakePercent;
    /**
     * Starts at MIN_RAKE and changes only when the seek bar reports progress, so the submitted
     * rake percent is 20 if the bar is never moved.
     */
    private int mRakePrecent = MIN_RAKE;
    private TextView mTvRakeAmount;


    public VHCouponCreator(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_coupon_creator;
    }

    /**
     * The order matters: findView must fill the fields before setListener dereferences them, and
     * initTimePicker must create mPvbuilder before any date field can be tapped.
     */
    @Override
    public void init() {
        findView();
        setListener();
        initTimePicker();
        mOpenLimitTimeAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_to_45);
        //让动画结束时，停留在结束位置
        mOpenLimitTimeAnim.setFillAfter(true);
        mOpenLimitTimeAnim.setInterpolator(new LinearInterpolator());
        mCloseLimitTimeAnim = AnimationUtils.loadAnimation(mContext, R.anim.rotate_from_45);
        //让动画结束时，停留在结束位置
        mCloseLimitTimeAnim.setFillAfter(true);
        mCloseLimitTimeAnim.setInterpolator(new LinearInterpolator());
        // The presenter drives image picking for mPhotosSnpl and needs onActivityResult forwarded
        // to it.
        mChooseImgPresenter = new ChooseImgPresenter(mContext, mPhotosSnpl);
        findViewById(R.id.btn_submit).setOnClickListener(view -> doSubmit());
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
        mLimitTimeTip=findViewById(R.id.tv_limit_time_tip);
        mLimitNums=findViewById(R.id.input_limit_num);
        mPhotosSnpl = findViewById(R.id.snpl_moment_add_photos);
        mViewInputDesc = findViewById(R.id.input_desc);

        mSwitchRake = findViewById(R.id.switch_rake);
        mContainerRake = findViewById(R.id.container_rake);
        mSeekBarRake = findViewById(R.id.seekbar_rake);
        mTvRakePercent = findViewById(R.id.tv_rake_percent);
        mTvRakeAmount = findViewById(R.id.tv_rake_amount);
    }

    private void setListener() {
        mInputAddedTime.setOnClickListener(view -> {
            chooseDate(mInputAddedTime);
        });
        mInputTimeOff.setOnClickListener(view -> {
            chooseDate(mInputTimeOff);
        });
        mInputFixStartTime.setOnClickListener(view -> {
            chooseDate(mInputFixStartTime);
        });
        mInputFixEndTime.setOnClickListener(view -> {
            chooseDate(mInputFixEndTime);
        });
        // Only the visible input changes here; doSubmit decides the mode from the checked id, so
        // the hidden field's text is still sent.
        mRgUseTime.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.rb_fix_time) {
                mContainerFixTime.setVisibility(View.VISIBLE);
                mInputFixDays.setVisibility(View.GONE);
            } else if (checkedId==R.id.rb_fix_day){
                mContainerFixTime.setVisibility(View.GONE);
                mInputFixDays.setVisibility(View.VISIBLE);
            }
        });
        // isShown is read before the visibility is flipped, so the branch and the final line both
        // act on the old state: opening rotates the icon to 45 degrees and hides the tip, closing
        // rotates it back and shows the tip again.
        mIvAddLimitTime.setOnClickListener(view -> {
            if (mContainerLimitTime.isShown()) {
                if (mCloseLimitTimeAnim != null) {
                    mIvAddLimitTime.startAnimation(mCloseLimitTimeAnim);
                }
                mLimitTimeTip.setVisibility(View.VISIBLE);
            } else {
                if (mOpenLimitTimeAnim != null) {
                    mIvAddLimitTime.startAnimation(mOpenLimitTimeAnim);
                }
                // INVISIBLE rather than GONE keeps the tip's space in the layout while the
                // container is open.
                mLimitTimeTip.setVisibility(View.INVISIBLE);
            }
            // doSubmit later uses this same visibility as the flag that a usage-time limit is on.
            mContainerLimitTime.setVisibility(mContainerLimitTime.isShown() ? View.GONE : View.VISIBLE);
        });
        mLimitStartTime.setOnClickListener(view -> chooseTime(mLimitStartTime));
        mLimitEndTime.setOnClickListener(view -> chooseTime(mLimitEndTime));

        // While the description box can still scroll, the parent is asked not to intercept, so
        // drags scroll the text instead of the enclosing container; the request is released on
        // ACTION_UP.
        mViewInputDesc.setOnTouchListener((view, motionEvent) -> {
            if (view.getId() == R.id.input_desc) {
                if (canVerticalScroll(mViewInputDesc)) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        view.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
            }
            // Returning false leaves the event to the edit text's own handling, including
            // scrolling and cursor placement.
            return false;
        });

        mSwitchRake.setOnCheckedChangeListener(isChecked -> {
            mContainerRake.setVisibility(isChecked?View.VISIBLE:View.GONE);
        });
        // Progress is the rake percent; the amount preview is nowPrice times percent divided by
        // 100, e.g. a now price of 35.50 at 20 gives 7.10, and an empty price shows 0.
        mSeekBarRake.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mRakePrecent=i;
                mTvRakePercent.setText(String.format(ResUtil.getString(R.string.group_buy_57),i)+"%");
                String midAmonut = mInputNowPrice.getText().toString().trim();
                String amount="0";
                if (!TextUtils.isEmpty(midAmonut)) {
                    // Dividing by 100 always terminates, so BigDecimal.divide without a rounding
                    // mode does not throw here; a non-numeric price text would make the BigDecimal
                    // constructor throw.
                    amount = new BigDecimal(midAmonut).multiply(new BigDecimal(i)).divide(new BigDecimal(100)).toString();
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
     * One builder is shared by every date and time field; each call to chooseDate or chooseTime
     * changes its type and possibly its date and then builds a new picker.
     */
    private void initTimePicker() {
        mPvbuilder = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The format is picked from the tapped view's tag, not from the picker type: a tag
                // of "hour" gives HH:mm text, any other tag or none gives the full date-time text.
                if (!TextUtils.isEmpty((String) v.getTag()) && ((String) v.getTag()).equals("hour")) {
                    ((TextView) v).setText(mHoursformat.format(date));
                } else {
                    ((TextView) v).setText(mTimeformat.format(date));
                }
            }
        }).isDialog(true)
                .setItemVisibleCount(5)
                .setLineSpacingMultiplier(2.0f)
                .isAlphaGradient(true);
    }

    /**
     * Must run after build() and before show(): it pins the picker's dialog content to the bottom
     * at full width and sets a slide animation and a 0.3 dim; without a dialog it does nothing.
     */
    private void PvShowLickBottomDialog() {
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

    /**
     * Preselects the date already shown in the field; if the text does not parse, the calendar
     * keeps the current time, and an empty field leaves whatever date the shared builder last
     * held.
     */
    private void chooseDate(TextView tv) {
        String startTime = tv.getText().toString().trim();
        if (!TextUtils.isEmpty(startTime)) {
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(new SimpleDateFormat(TimeUtils.YYYY_MM_dd_HH_MM).parse(startTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mPvbuilder.setDate(calendar);
        }
        // The type must be set again on each call because chooseTime switches the shared builder
        // to hour and minute columns.
        mPvbuilder.setType(mYmdhms);
        mPvTime = mPvbuilder.build();
        PvShowLickBottomDialog();
        // The view passed to show comes back as v in onTimeSelect, which is how the result lands
        // in the tapped field.
        mPvTime.show(tv);
    }

    /**
     * Same flow as chooseDate, but parses HH:mm and shows only hour and minute columns; a parsed
     * time keeps the default date part from SimpleDateFormat.
     */
    private void chooseTime(TextView tv) {
        String startTime = tv.getText().toString().trim();
        if (!TextUtils.isEmpty(startTime)) {
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(new SimpleDateFormat(TimeUtils.HH_mm).parse(startTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            mPvbuilder.setDate(calendar);
        }
        mPvbuilder.setType(mHms);
        mPvTime = mPvbuilder.build();
        PvShowLickBottomDialog();
        mPvTime.show(tv);
    }

    /**
     * 是否能滑动
     */
    private boolean canVerticalScroll(AppCompatEditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;
        // Example: content 600 high in a 400 high box gives a difference of 200; at scrollY 0 the
        // test 0 < 199 is true, at 199 the test scrollY > 0 is true. If content is shorter, e.g.
        // difference -100, both tests fail at scrollY 0.
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * Each check shows a toast and stops at the first missing or inconsistent field, so nothing is
     * uploaded or sent until the whole form passes.
     */
    private void doSubmit() {
        String realNumber = mInputOriginPrice.getRealNumber();
        if (TextUtils.isEmpty(realNumber)) {
            ToastUtil.show("请输入抵用金额");
            return;
        }
        realNumber = mInputNowPrice.getRealNumber();
        if (TextUtils.isEmpty(realNumber)) {
            ToastUtil.show("请输入购买");
            return;
        }
        String stockNum = mInputInStock.getText().toString().trim();
        if (TextUtils.isEmpty(stockNum)) {
            ToastUtil.show("请输入商品数量");
            return;
        }
        String addedTime = mInputAddedTime.getText().toString().trim();
        if (TextUtils.isEmpty(addedTime)) {
            ToastUtil.show("请输入上架时间");
            return;
        }
        String offTime = mInputTimeOff.getText().toString().trim();
        if (TextUtils.isEmpty(offTime)) {
            ToastUtil.show("请输入下架时间");
            return;
        }
        // Equal times pass; only an off time earlier than the added time is rejected.
        if (!checkTime(addedTime, offTime)) {
            ToastUtil.show("下架日期不能小于上架日期");
            return;
        }

        // Any checked id other than rb_fix_time, including none, takes the fixed-days branch.
        boolean fixTime = mRgUseTime.getCheckedRadioButtonId() == R.id.rb_fix_time;
        if (fixTime) {
            String fixStartTime = mInputFixStartTime.getText().toString().trim();
            if (TextUtils.isEmpty(fixStartTime)) {
                ToastUtil.show("请选择固定开始日期");
                return;
            }
            String fixEndTime = mInputFixEndTime.getText().toString().trim();
            if (TextUtils.isEmpty(fixEndTime)) {
                ToastUtil.show("请选择固定结束日期");
                return;
            }
            if (!checkTime(fixStartTime, fixEndTime)) {
                ToastUtil.show("结束日期不能小于开始日期");
                return;
            }
        } else {
            if (TextUtils.isEmpty(mInputFixDays.getText().toString().trim())){
                ToastUtil.show("请输入固定天数");
                return;
            }
        }

        if (CollectionUtils.isEmpty(getLimitWeek())) {
            ToastUtil.show("请选择星期限制");
            return;
        }
        // The start and end limit times are only required while the limit container is open; their
        // order is not compared.
        if (mContainerLimitTime.isShown()) {
            if (TextUtils.isEmpty(mLimitStartTime.getText().toString().trim())) {
                ToastUtil.show("请选择限制开始时间");
                return;
            }
            if (TextUtils.isEmpty(mLimitEndTime.getText().toString().trim())) {
                ToastUtil.show("请选择限制结束时间");
                return;
            }
        }
        // On the first submit mImages is null, so this always clears; afterwards the cached URLs
        // are dropped whenever the picked images differ from the last attempt.
        if (!mPhotosSnpl.getData().equals(mImages)) {
            mRemoteFileUrl = null;
        }
        // mImages is updated before the empty check, so an empty list is remembered and any later
        // non-empty list counts as changed.
        mImages = mPhotosSnpl.getData();
        if (CollectionUtils.isEmpty(mImages)) {
            ToastUtil.show("请输入图片");
            return;
        }
        if (TextUtils.isEmpty(mViewInputDesc.getText().toString().trim())) {
            ToastUtil.show("请输入使用说明");
            return;
        }
        uploadImg();
    }

    private void uploadImg() {
        showLoading();
        // Upload happens only while no remote URLs are stored. Once a batch succeeds, later
        // submits reuse those URLs without uploading again until the picked images change.
        if (CollectionUtils.isEmpty(mRemoteFileUrl)) {
            //上传图片
            List<UploadBean> imageBeans = new ArrayList<>();
            // Each local path becomes one UploadBean with 0 as its second argument; the upload
            // strategy is created once and reused.
            for (String path : mImages) {
                imageBeans.add(new UploadBean(new File(path), 0));
            }
            if (mUploadStrategy == null) {
                mUploadStrategy = new UploadImpl(mContext);
            }
            mUploadStrategy.upload(imageBeans, "", true,
                    new UploadCallback() {
                        @Override
                        public void onFinish(List<UploadBean> beans, boolean success) {
                            // On failure mRemoteFileUrl stays empty, so the next submit uploads
                            // the whole batch again.
                            if (!success) {
                                hideLoading();
                                return;
                            }
                            // URLs are collected in the order the callback returns the beans,
                            // which is the order later joined into the request.
                            mRemoteFileUrl = new ArrayList<>();
                            for (UploadBean file : beans) {
                                mRemoteFileUrl.add(file.getRemoteAccessUrl());
                            }
                            submitExceptImages();
                        }
                    });
        }else {
            submitExceptImages();
        }
    }

    /**
     * Joins the remote URLs with commas and no trailing separator, e.g. a, b, c become "a,b,c";
     * mRemoteFileUrl must be filled before this runs.
     */
    private void submitExceptImages() {
        String images = "";
        for (String path : mRemoteFileUrl) {
            if (images.length() > 0) {
                images += ",";
            }
            images += path;
        }

        // Booleans are sent as "1"/"0"; the use-time mode is "0" for a fixed date range and "1"
        // for a fixed day count, and both sets of fields are sent whichever mode is chosen.
        GoodsApiRequest.addCoupon(mInputOriginPrice.getRealNumber()
                , mInputNowPrice.getRealNumber()
                , mInputInStock.getText().toString().trim()
                , mInputAddedTime.getText().toString().trim()
                , mInputTimeOff.getText().toString().trim()
                , mSwitchExclusive.isSwitchOpen()?"1":"0"
                , mRgUseTime.getCheckedRadioButtonId()==R.id.rb_fix_time?"0":"1"
                , mInputFixStartTime.getText().toString().trim()
                , mInputFixEndTime.getText().toString().trim()
                , mInputFixDays.getText().toString().trim()
                , new Gson().toJson(getLimitWeek())
                , mContainerLimitTime.isShown() ? "1" : "0"
                , mLimitStartTime.getText().toString().trim()
                , mLimitEndTime.getText().toString().trim()
                , TextUtils.isEmpty(mLimitNums.getText().toString().trim())?"0":mLimitNums.getText().toString().trim()
                , images
                , mViewInputDesc.getText().toString().trim()
                , mSwitchRake.isSwitchOpen()?"1":"0"
                , String.valueOf(mRakePrecent)
                , new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String info) {
                        // The loading dialog stays up from upload start until this request
                        // ends.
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
     * Builds the selected weekdays in Monday-to-Sunday box order; an empty list blocks submission.
     */
    private List<String> getLimitWeek() {
        List<String> list = new ArrayList<>();
        if (mDay1.isChecked()) {
            list.add("1");
        }
        if (mDay2.isChecked()) {
            list.add("2");
        }
        if (mDay3.isChecked()) {
            list.add("3");
        }
        if (mDay4.isChecked()) {
            list.add("4");
        }
        if (mDay5.isChecked()) {
            list.add("5");
        }
        if (mDay6.isChecked()) {
            list.add("6");
        }
        if (mDay7.isChecked()) {
            list.add("7");
        }
        return list;
    }

    /**
     * Both texts are parsed with the full date-time pattern and compared as epoch milliseconds, so
     * it only suits fields filled by chooseDate.
     */
    private boolean checkTime(String addedTime, String offTime) {
        Long timeA = TimeUtils.string2Date(addedTime, TimeUtils.YYYY_MM_dd_HH_MM).getTime();
        Long timeB = TimeUtils.string2Date(offTime, TimeUtils.YYYY_MM_dd_HH_MM).getTime();
        return timeA <= timeB;
    }

    /**
     * The host must forward its activity results here for picked images to reach the photo layout;
     * calls arriving before init are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mChooseImgPresenter != null) {
            mChooseImgPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The dialog is created once and reused; calling this while it is already visible has no
     * further effect.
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
     * Does nothing if the dialog was never created or is already hidden, so it can be called from
     * several callbacks for the same request.
     */
    private void hideLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }
}
