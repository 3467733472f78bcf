/*
 * Shows the qualification verification screen, hosting VHQualVerify in the common container with
 * the back button hidden. Each time the screen comes back after its first resume, it fetches the
 * shop info again and saves the "info" part into AppConfig. If the status is anything but 3, it
 * passes the status to EnterPresenter.doEnter and pops this activity.
 */
package com.welvotec.shop.store;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvotec.lib.api.ShopApiRequest;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.http.AppConfig;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.shop.R;
import com.welvotec.shop.common.AbsCommonActivity;
import com.welvotec.shop.common.EnterPresenter;
import com.welvotec.shop.store.vh.VHQualVerify;

/**
 * 资质认证
 */
public class QualVerifyActivity extends AbsCommonActivity {

    VHQualVerify mVh;
    /**
     * True until the end of the first onResume, so the initial display skips the status request.
     */
    private boolean isFirstLoad = true;

    public static void forwart() {
        Activity activity = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(activity, QualVerifyActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void main() {
        super.main();
        // 资质认证
        setTitle(ResUtil.getString(R.string.store_48));
        findViewById(R.id.btn_back).setVisibility(View.GONE);
        mVh = new VHQualVerify(mContext, findViewById(R.id.container));
        mVh.addToParent();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_common;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstLoad) {
            // 再次回到页面时重新获取门店状态，状态变化则跳转
            ShopApiRequest.info(new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String info) {
                    JSONObject object = JSON.parseObject(info);
                    if (object != null) {
                        // Reads the "status" field as a string, parses it to an Integer and
                        // auto-unboxes it into an int.
                        int status = JSON.parseObject(object.getString("status"), Integer.class);
                        AppConfig.getInstance().setShopInfo(object.getString("info"));
                        if (status != 3) {
                            // Any status other than 3 hands routing to EnterPresenter and takes
                            // this screen off the activity stack.
                            EnterPresenter.doEnter(status);
                            ActivityStackManager.getInstance().popActivity();
                        }
                    }
                }
            });
        }
        // Set after the check, so only the second and later resumes send the request.
        isFirstLoad = false;
    }
}
