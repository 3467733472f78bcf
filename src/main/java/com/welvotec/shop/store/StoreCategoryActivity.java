/*
 * Hosts VHStoreCategory in the common container to pick store categories, optionally handing it a
 * list of CategoryBean received through the intent. Leaving the foreground cancels the pending
 * request tagged "shopClass".
 */
package com.welvotec.shop.store;

import android.app.Activity;
import android.content.Intent;

import com.welvotec.lib.api.ShopApiRequest;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.shop.R;
import com.welvotec.shop.store.bean.CategoryBean;
import com.welvotec.shop.store.vh.VHStoreCategory;

import java.util.ArrayList;

public class StoreCategoryActivity extends AbsActivity {

    public static final String INTENT_PARAMS = "params";

    /**
     * Null when the screen is started through the no-argument forwart, since no extra is put.
     */
    private ArrayList<CategoryBean> mCats;

    VHStoreCategory mVh;

    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(activity, StoreCategoryActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Puts the list into the intent as parcelables under INTENT_PARAMS, so CategoryBean must be
     * Parcelable.
     */
    public static void forwart(ArrayList<CategoryBean> classList) {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(activity, StoreCategoryActivity.class);
        intent.putParcelableArrayListExtra(INTENT_PARAMS, classList);
        activity.startActivity(intent);
    }

    @Override
    protected void getIntentParams() {
        super.getIntentParams();
        // getParcelableArrayListExtra returns null when the extra is absent, and that null goes
        // straight to VHStoreCategory.
        mCats = getIntent().getParcelableArrayListExtra(INTENT_PARAMS);
    }

    @Override
    protected void main() {
        // 选择类目
        setTitle(ResUtil.getString(R.string.store_52));
        mVh = new VHStoreCategory(mContext, findViewById(R.id.container), mCats);
        // Subscribes the holder to the activity lifecycle before attaching it to the container.
        mVh.subscribeActivityLifeCycle();
        mVh.addToParent();
    }


    @Override
    protected void onStop() {
        // Cancels the request tagged "shopClass" whenever the activity stops, before the
        // superclass handles onStop.
        ShopApiRequest.cancel("shopClass");
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_common;
    }
}
