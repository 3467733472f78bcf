/*
 * Hosts a recommendation list held in a `VHStar`, which `main()` creates inside the container
 * view, ties to the activity lifecycle and attaches before setting the title. The title bar's
 * right text and image button are hidden. `forwart` launches the screen from the activity on top
 * of `ActivityStackManager`.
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
import com.welvotec.shop.start.vh.VHStar;

public class StartServiceActivity extends AbsActivity {

    VHStar vhStar;
    ImageView btn_title_right;
    TextView tv_title_right;

    public static void forwart() {
        Activity context = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(context,StartServiceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_star_service;
    }

    @Override
    protected void main() {
        super.main();
        vhStar = new VHStar(mContext, findViewById(R.id.container));
        // Subscribing before `addToParent` lets the view holder follow this activity's lifecycle
        // from the moment it is shown.
        vhStar.subscribeActivityLifeCycle();
        vhStar.addToParent();
        setTitle("星推荐");
        tv_title_right =findViewById(R.id.tv_title_right);
        btn_title_right =findViewById(R.id.btn_title_right);
        // Both right-side title controls start hidden, so the search icon set below is not visible
        // unless the button is shown elsewhere.
        tv_title_right.setVisibility(View.GONE);
        btn_title_right.setVisibility(View.GONE);

        btn_title_right.setImageResource(R.drawable.icon_search);
    }

}
