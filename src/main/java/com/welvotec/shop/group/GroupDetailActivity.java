/*
 * Shows the detail page for one group buy. forwart(id) stores the id in the Intent under
 * INTENT_ID, getIntentParams reads it into mGroupId, and main() hands it to a VHGroupDetail
 * attached to the container. This screen extends AbsActivity, and its main() does not call
 * super.main().
 */
package com.welvotec.shop.group;

import android.app.Activity;
import android.content.Intent;

import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.shop.R;
import com.welvotec.shop.group.vh.VHGroupDetail;

public class GroupDetailActivity extends AbsActivity {

    public static final String INTENT_ID = "id";

    String mGroupId;
    VHGroupDetail mVh;

    /**
     * This variant puts no id in the Intent, so getStringExtra yields null and the holder receives
     * a null id.
     */
    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        activity.startActivity(new Intent(activity, GroupDetailActivity.class));
    }

    public static void forwart(String id) {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(activity, GroupDetailActivity.class);
        intent.putExtra(INTENT_ID, id);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentParams() {
        super.getIntentParams();
        // main() builds the holder from this value, so it has to be read first.
        mGroupId = getIntent().getStringExtra(INTENT_ID);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_common;
    }

    @Override
    protected void main() {
        setTitle(ResUtil.getString(R.string.group_buy_9));
        mVh = new VHGroupDetail(mContext, findViewById(R.id.container), mGroupId);
        mVh.addToParent();
    }
}
