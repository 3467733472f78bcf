/*
 * Launches a screen from whichever activity sits on top of the app's activity stack and uses the
 * act_star_service layout. main() fills the layout's container with a VHHot holder that is
 * subscribed to the activity's lifecycle. The title bar's right side hides its text view and shows
 * a search icon button instead.
 */
package com.welvotec.shop.subject;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.shop.R;
import com.welvotec.shop.subject.vh.VHHot;

public class HotSubjectActivity extends AbsActivity {
    TextView tv_title_right;
    ImageView btn_title_right;

    public static void forwart() {
        // forwart takes no context; the top activity of the stack is used as both the start point
        // and the intent's context.
        Activity act = ActivityStackManager.getInstance().topActivity();
        act.startActivity(new Intent(act, HotSubjectActivity.class));
    }

    VHHot vhHot;

    @Override
    protected void main() {
        super.main();
        vhHot = new VHHot(mContext, findViewById(R.id.container));
        vhHot.subscribeActivityLifeCycle();
        vhHot.addToParent();
        setTitle("热门专题");
        tv_title_right = findViewById(R.id.tv_title_right);
        btn_title_right = findViewById(R.id.btn_title_right);
        // Both right-side views come from the layout returned by getLayoutId.
        tv_title_right.setVisibility(View.GONE);
        btn_title_right.setVisibility(View.VISIBLE);
        btn_title_right.setImageResource(R.drawable.icon_search);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_star_service;
    }
}
