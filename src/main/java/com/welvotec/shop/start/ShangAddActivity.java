/*
 * Screen for publishing a new post, with the form built and handled by VHShang. The activity
 * forwards image-picker, image-preview and city-picker results to that holder.
 */
package com.welvotec.shop.start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.shop.R;
import com.welvotec.shop.common.ChooseImgPresenter;
import com.welvotec.shop.location.CityActivity;
import com.welvotec.shop.start.vh.VHShang;

public class ShangAddActivity extends AbsActivity {
    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        activity.startActivity(new Intent(activity, ShangAddActivity.class));
    }

    VHShang vhShang;
    TextView tv_title_right;

    @Override
    protected int getLayoutId() {
        //输入框不被虚拟键盘遮挡
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.act_star_service;
    }

    @Override
    protected void main() {
        super.main();
        vhShang = new VHShang(mContext, findViewById(R.id.container));
        // Subscribing lets VHShang follow this activity's lifecycle; it is done before addToParent
        // so the holder is registered before it is shown.
        vhShang.subscribeActivityLifeCycle();
        vhShang.addToParent();
        setTitle("发布求助");

        tv_title_right = findViewById(R.id.tv_title_right);
        tv_title_right.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without data are ignored. Photo choose and preview codes go
        // to VHShang unchanged, and a city pick hands the "city" extra to chooseLocation.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == ChooseImgPresenter.RC_CHOOSE_PHOTO||requestCode==ChooseImgPresenter.RC_PHOTO_PREVIEW) {

                if (vhShang != null) {
                    vhShang.onActivityResult(requestCode, resultCode, data);
                }
            }

            if (requestCode==CityActivity.REQUEST_SELECT_CITY){
                String address=data.getStringExtra("city");
                if (vhShang != null) {
                    vhShang.chooseLocation(address);
                }
            }



        }
    }




}
