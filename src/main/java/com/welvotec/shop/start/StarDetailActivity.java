/*
 * Detail screen that passes the "id" extra from its launch intent to VHStarDetail, which builds
 * the content inside the shared act_star_service layout.
 */
package com.welvotec.shop.start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.shop.R;
import com.welvotec.shop.start.vh.VHStarDetail;

public class StarDetailActivity extends AbsActivity {
    public static void forwart(String id) {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(activity, StarDetailActivity.class);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    VHStarDetail vhStar;
    TextView tv_title_right;

    @Override
    protected void main() {
        super.main();

        // The id is read straight from the intent, so it is null if the screen is started without
        // going through forwart.
        vhStar = new VHStarDetail(mContext, findViewById(R.id.container), getIntent().getStringExtra("id"));
        vhStar.subscribeActivityLifeCycle();
        vhStar.addToParent();
        setTitle("详情");

        tv_title_right = findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_star_service;
    }



}
