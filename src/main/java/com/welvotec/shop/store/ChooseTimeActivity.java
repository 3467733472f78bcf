/*
 * Lets the user pick business seasons or weekdays and returns the choice to the activity that
 * opened it. forwart starts it for a result with the status as request code, optionally passing
 * the previous selection as option strings to pre-check. main shows only the season or the week
 * container; the sure button builds a display label and a list of codes, "1" to "4" for seasons
 * and "1" to "7" for weekdays, and finishes with RESULT_OK. An empty selection shows a toast and
 * keeps the screen open.
 */
package com.welvotec.shop.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.shop.R;
import com.welvotec.shop.store.presenter.TimeFormatPresenter;

import java.util.ArrayList;

/**
 * 时间选择（季节、星期）
 */
public class ChooseTimeActivity extends AbsActivity implements View.OnClickListener {
    /**
     * Result keys: the plain keys carry a display label, the _LIST keys the selected codes.
     */
    public static final String BACK_WEEK = "WEEK";
    public static final String BACK_WEEK_LIST = "WEEK_LIST";

    public static final String BACK_SEASON = "SEASON";
    public static final String BACK_SEASON_LIST = "SEASON_LIST";

    public static final String INTENT_STATUS = "status"; // SEASON:0  WEEK:1

    /**
     * Season mode passed in by the caller; it is only read to pre-select the radio buttons when
     * options are given.
     */
    public static final String INTENT_SEASON_TYPE = "season_type";
    public static final int SEASON_WHOLE = 1;
    public static final int SEASON_WHOLE_NO = 2;

    public static final String INTENT_OPTIONS = "options"; // 传递参数，回显数据

    /**
     * Takes STATUS_SEASON or STATUS_WEEK; any value other than STATUS_SEASON is treated as week
     * mode.
     */
    private int mCurrentStatus = 0;

    public static final int STATUS_SEASON = 0;
    public static final int STATUS_WEEK = 1;

    private RadioGroup mRadioGroup;
    private RadioButton mRbYear, mRbSeason;
    private CheckBox mSeasonSpringCk, mSeasonSummerCk, mSeasonAutumnCk, mSeasonWinterCk;

    /**
     * Mirror the season checkboxes through their listeners and decide which seasons doSeasonSubmit
     * includes; they start true, so a season counts as chosen until its checkbox reports
     * unchecked.
     */
    public boolean hasSpring = true;
    public boolean hasSummer = true;
    public boolean hasAutumn = true;
    public boolean hasWinter = true;

    /**
     * Defaults to whole year when the caller passes no season type; doSeasonSubmit overwrites it,
     * but it is not put into the result.
     */
    private int mSeasonStatus = SEASON_WHOLE;
    private CheckBox mWeekDay1Ck, mWeekDay2Ck, mWeekDay3Ck, mWeekDay4Ck, mWeekDay5Ck, mWeekDay6Ck, mWeekDay7Ck;

    private ArrayList<String> mOptions;


    public static void forwart(int status) {
        Activity a = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(a, ChooseTimeActivity.class);
        intent.putExtra(INTENT_STATUS, status);
        // The status doubles as the request code, so the receiving onActivityResult can tell
        // season from week results by requestCode alone; the result goes back to whichever
        // activity was on top when this was called.
        a.startActivityForResult(intent, status);
    }

    public static void forwart(int status, ArrayList<String> options) {
        Activity a = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(a, ChooseTimeActivity.class);
        intent.putExtra(INTENT_STATUS, status);
        intent.putStringArrayListExtra(INTENT_OPTIONS, options);
        a.startActivityForResult(intent, status);
    }

    /**
     *
     * @param season_type    1全年 2非全年
     * @param status  0 季， 1 星期
     */
    public static void forwart(int status, int season_type, ArrayList<String> options) {
        Activity a = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(a, ChooseTimeActivity.class);
        intent.putExtra(INTENT_STATUS, status);
        intent.putExtra(INTENT_SEASON_TYPE, season_type);
        intent.putStringArrayListExtra(INTENT_OPTIONS, options);
        a.startActivityForResult(intent, status);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_choose_time;
    }

    @Override
    protected void getIntentParams() {
        super.getIntentParams();
        mCurrentStatus = getIntent().getIntExtra(INTENT_STATUS, STATUS_SEASON);
        // Read only in initSeasonData, and only when options are present.
        mSeasonStatus = getIntent().getIntExtra(INTENT_SEASON_TYPE, SEASON_WHOLE);

        // Null when the forwart without options was used.
        mOptions = getIntent().getStringArrayListExtra(INTENT_OPTIONS);
    }

    @Override
    protected void main() {
        setTitle(ResUtil.getString(mCurrentStatus == STATUS_SEASON ? R.string.store_76 : R.string.store_77));

        findViewById(R.id.btn_sure).setOnClickListener(this);
        findViewById(R.id.container_season).setVisibility(mCurrentStatus == STATUS_SEASON ? View.VISIBLE : View.GONE);
        findViewById(R.id.container_week).setVisibility(mCurrentStatus == STATUS_SEASON ? View.GONE : View.VISIBLE);

        if (mCurrentStatus == STATUS_SEASON) {
            initSeasonContainer();
        } else {
            initWeekContainer();
        }
    }

    private void initSeasonContainer() {
        mSeasonSpringCk = findViewById(R.id.rb_season_spring);
        mSeasonSummerCk = findViewById(R.id.rb_season_summer);
        mSeasonAutumnCk = findViewById(R.id.rb_season_autumn);
        mSeasonWinterCk = findViewById(R.id.rb_season_winter);

        mRbYear = findViewById(R.id.rb_whole_year);
        mRbSeason = findViewById(R.id.rb_season);
        mRadioGroup = findViewById(R.id.rg_season);
        // Picking whole year disables and checks all four seasons; picking by season enables and
        // checks them all, so the user starts from every season and unticks.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_whole_year) {
                    notifySeasonEnable(false);
                } else if (checkedId == R.id.rb_season) {
                    notifySeasonEnable(true);
                }
            }
        });

        // Each listener mirrors its checkbox into a has flag, including changes made by code
        // through setChecked.
        mSeasonSpringCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hasSpring = isChecked;
            }
        });
        mSeasonSummerCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hasSummer = isChecked;
            }
        });
        mSeasonAutumnCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hasAutumn = isChecked;
            }
        });
        mSeasonWinterCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                hasWinter = isChecked;
            }
        });

        initSeasonData();
    }

    private void initSeasonData() {
        // With no previous selection, the layout's initial radio and checkbox states are kept
        // untouched.
        if (CollectionUtils.isEmpty(mOptions)) return;

        // Checking a radio button fires the group listener, which runs notifySeasonEnable and
        // checks all four boxes; the clearing below must come after this, or the saved selection
        // would be overwritten.
        mRbYear.setChecked(mSeasonStatus == SEASON_WHOLE);
        mRbSeason.setChecked(mSeasonStatus == SEASON_WHOLE_NO);

        if(mRbSeason.isChecked()) {
            mSeasonSpringCk.setChecked(false);
            mSeasonSummerCk.setChecked(false);
            mSeasonAutumnCk.setChecked(false);
            mSeasonWinterCk.setChecked(false);

            // Example: options ["1", "3"] leave spring and autumn checked; codes other than "1" to
            // "4" are ignored.
            for (String s : mOptions) {
                if (s.equals("1")) {
                    mSeasonSpringCk.setChecked(true);
                } else if (s.equals("2")) {
                    mSeasonSummerCk.setChecked(true);
                } else if (s.equals("3")) {
                    mSeasonAutumnCk.setChecked(true);
                } else if (s.equals("4")) {
                    mSeasonWinterCk.setChecked(true);
                }
            }
        }
    }

    /**
     * Enabled and checked always move together, so the has flags all become e through the checkbox
     * listeners.
     */
    private void notifySeasonEnable(boolean e) {
        mSeasonSpringCk.setEnabled(e);
        mSeasonSummerCk.setEnabled(e);
        mSeasonAutumnCk.setEnabled(e);
        mSeasonWinterCk.setEnabled(e);

        mSeasonSpringCk.setChecked(e);
        mSeasonSummerCk.setChecked(e);
        mSeasonAutumnCk.setChecked(e);
        mSeasonWinterCk.setChecked(e);
    }

    private void initWeekContainer() {
        mWeekDay1Ck = findViewById(R.id.rb_week_1);
        mWeekDay2Ck = findViewById(R.id.rb_week_2);
        mWeekDay3Ck = findViewById(R.id.rb_week_3);
        mWeekDay4Ck = findViewById(R.id.rb_week_4);
        mWeekDay5Ck = findViewById(R.id.rb_week_5);
        mWeekDay6Ck = findViewById(R.id.rb_week_6);
        mWeekDay7Ck = findViewById(R.id.rb_week_7);

        initWeekData();
    }

    private void initWeekData() {
        // No previous selection means every weekday starts checked; with options, boxes not listed
        // keep their layout state, since nothing clears them first.
        if(CollectionUtils.isEmpty(mOptions)) {
            mWeekDay1Ck.setChecked(true);
            mWeekDay2Ck.setChecked(true);
            mWeekDay3Ck.setChecked(true);
            mWeekDay4Ck.setChecked(true);
            mWeekDay5Ck.setChecked(true);
            mWeekDay6Ck.setChecked(true);
            mWeekDay7Ck.setChecked(true);
        }else{
            for (String s : mOptions) {
                if (s.equals("1")) {
                    mWeekDay1Ck.setChecked(true);
                } else if (s.equals("2")) {
                    mWeekDay2Ck.setChecked(true);
                } else if (s.equals("3")) {
                    mWeekDay3Ck.setChecked(true);
                } else if (s.equals("4")) {
                    mWeekDay4Ck.setChecked(true);
                } else if (s.equals("5")) {
                    mWeekDay5Ck.setChecked(true);
                } else if (s.equals("6")) {
                    mWeekDay6Ck.setChecked(true);
                } else if (s.equals("7")) {
                    mWeekDay7Ck.setChecked(true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sure) {
            if (mCurrentStatus == STATUS_SEASON) {
                doSeasonSubmit();
            } else {
                doWeekSubmit();
            }
        }
    }

    private void doSeasonSubmit() {
        ArrayList<String> seasons = new ArrayList<>();
        // Label used when the whole-year radio is checked, and restored when all four seasons are
        // ticked one by one.
        String season = "全年";
        // If neither radio is checked, seasons stays empty and the toast below fires.
        if (mRbYear.isChecked()) {
            mSeasonStatus = SEASON_WHOLE;
            seasons.add("1");
            seasons.add("2");
            seasons.add("3");
            seasons.add("4");
        } else if (mRbSeason.isChecked()) {
            season = "";
            mSeasonStatus = SEASON_WHOLE_NO;
            if (hasSpring) {
                season += "春季";
                seasons.add("1");
            }
            if (hasSummer) {
                // The comma is added only when a season is already in the label. Example: spring
                // and autumn give "春季,秋季" with codes ["1", "3"]; summer alone gives "夏季".
                season += season.length() > 0 ? ",夏季" : "夏季";
                seasons.add("2");
            }
            if (hasAutumn) {
                season += season.length() > 0 ? ",秋季" : "秋季";
                seasons.add("3");
            }
            if (hasWinter) {
                season += season.length() > 0 ? ",冬季" : "冬季";
                seasons.add("4");
            }

            // All four ticked by hand is reported the same as whole year, with codes 1 to 4 in
            // order.
            if(seasons.size() == 4) season = "全年";
        }

        // An empty choice shows a prompt and returns without setting a result, so the screen stays
        // open.
        if (CollectionUtils.isEmpty(seasons)) {
            ToastUtil.show("请选择营业季节");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(BACK_SEASON, season);
        intent.putStringArrayListExtra(BACK_SEASON_LIST, seasons);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void doWeekSubmit() {
        ArrayList<String> days = new ArrayList<>();
        // Codes are added in weekday order whatever the order of the options, so the list is
        // always ascending.
        if (mWeekDay1Ck.isChecked()) {
            days.add("1");
        }
        if (mWeekDay2Ck.isChecked()) {
            days.add("2");
        }
        if (mWeekDay3Ck.isChecked()) {
            days.add("3");
        }
        if (mWeekDay4Ck.isChecked()) {
            days.add("4");
        }
        if (mWeekDay5Ck.isChecked()) {
            days.add("5");
        }
        if (mWeekDay6Ck.isChecked()) {
            days.add("6");
        }
        if (mWeekDay7Ck.isChecked()) {
            days.add("7");
        }

        if (CollectionUtils.isEmpty(days)) {
            ToastUtil.show("请选择营业日");
            return;
        }

        Intent intent = new Intent();
        // The label is built by TimeFormatPresenter from the code list, and the list itself is
        // returned for the caller to store.
        intent.putExtra(BACK_WEEK, TimeFormatPresenter.formatWeek(days));
        intent.putStringArrayListExtra(BACK_WEEK_LIST, days);
        setResult(RESULT_OK, intent);
        finish();
    }
}
