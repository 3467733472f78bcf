/*
 * Standalone host for the VHMainTabTwo view holder, placed in the act_star_service container with
 * its own title. Both title-bar right-hand views are hidden.
 */
package com.welvotec.shop.start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.shop.R;
import com.welvotec.shop.home.vh.VHMainTabTwo;

public class ShooclActivity extends AbsActivity {
    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        activity.startActivity(new Intent(activity, ShooclActivity.class));
    }

    VHMainTabTwo vhSchool;
    TextView tv_title_right;
    ImageView btn_title_right;

    @Override
    protected void main() {
        super.main();
        vhSchool = new VHMainTabTwo(mContext, findViewById(R.id.container));
        // The holder subscribes to this activity's lifecycle before being attached, matching the
        // order used by the other star-service screens.
        vhSchool.subscribeActivityLifeCycle();
        vhSchool.addToParent();
        setTitle("商学院");
        tv_title_right = findViewById(R.id.tv_title_right);
        btn_title_right = findViewById(R.id.btn_title_right);
        tv_title_right.setVisibility(View.GONE);
        // The right image button is hidden, so the search icon set on it stays invisible unless
        // something shows the button later.
        btn_title_right.setVisibility(View.GONE);
        btn_title_right.setImageResource(R.drawable.icon_search);


    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_star_service;
    }


}
