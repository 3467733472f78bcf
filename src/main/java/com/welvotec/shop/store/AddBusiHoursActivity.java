/*
 * Hosts the form for adding or editing one business-hours period, choosing a normal or special
 * view holder by the status extra and placing it in the shared container layout. Callers open it
 * through forwart, passing a period id only when editing. Season and week choices come back from
 * ChooseTimeActivity through onActivityResult and are pushed into the normal holder.
 */
package com.welvotec.shop.store;

import android.app.Activity;
import android.content.Intent;

import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.base.AbsViewHolder;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.shop.R;
import com.welvotec.shop.store.vh.VHNormalBusiHours;
import com.welvotec.shop.store.vh.VHSpecialBusiHours;

/**
 * 营业时间
 */
public class AddBusiHoursActivity extends AbsActivity {

    public static final String INTENT_STATUS = "status"; //0:普通时间 1：特殊时间
    public static final String INTENT_ID = "id"; // 修改时间段的id

    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_SPECIAL = 1;

    private int mCurrentStatus = STATUS_NORMAL;
    private String mPeriodId;
    private AbsViewHolder mVh;


    // 新增营业时间
    public static void forwart(int status) {
        // Launches from whatever activity is on top of the stack, so the caller need not pass a
        // context.
        Activity a = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(a, AddBusiHoursActivity.class);
        intent.putExtra(INTENT_STATUS, status);
        a.startActivity(intent);
    }

    // 编辑时间段
    public static void forwart(String id, int status) {
        Activity a = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(a, AddBusiHoursActivity.class);
        intent.putExtra(INTENT_ID, id);
        intent.putExtra(INTENT_STATUS, status);
        a.startActivity(intent);
    }

    @Override
    protected int getLayoutId(){
        return R.layout.act_common;
    }

    @Override
    protected void getIntentParams() {
        super.getIntentParams();
        mCurrentStatus = getIntent().getIntExtra(INTENT_STATUS, STATUS_NORMAL);
        // Stays null when opened through the single-argument forwart, so the holders receive a
        // null id for a new period.
        mPeriodId = getIntent().getStringExtra(INTENT_ID);
    }

    @Override
    protected void main() {
        super.main();
        setTitle(ResUtil.getString(R.string.store_53));
        // A status other than 0 or 1 builds no holder and leaves mVh null.
        if (mCurrentStatus == STATUS_NORMAL) {
            mVh = new VHNormalBusiHours(mContext, findViewById(R.id.container), mPeriodId);
            mVh.addToParent();
        } else if (mCurrentStatus == STATUS_SPECIAL) {
            mVh = new VHSpecialBusiHours(mContext, findViewById(R.id.container), mPeriodId);
            mVh.addToParent();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // ChooseTimeActivity uses its status as the request code, so STATUS_SEASON and
            // STATUS_WEEK identify which picker answered; both branches cast mVh to
            // VHNormalBusiHours, so these results are expected only when this screen runs with
            // STATUS_NORMAL.
            if (requestCode == ChooseTimeActivity.STATUS_SEASON) {
                String season = data.getStringExtra(ChooseTimeActivity.BACK_SEASON);
                ((VHNormalBusiHours)mVh).setSeason(season);
                ((VHNormalBusiHours)mVh).setSeasonList(data.getStringArrayListExtra(ChooseTimeActivity.BACK_SEASON_LIST));
            } else if (requestCode == ChooseTimeActivity.STATUS_WEEK) {
                String week = data.getStringExtra(ChooseTimeActivity.BACK_WEEK);
                ((VHNormalBusiHours)mVh).setWeek(week);
                ((VHNormalBusiHours)mVh).setWeekList(data.getStringArrayListExtra(ChooseTimeActivity.BACK_WEEK_LIST));
            }
        }
    }
}
