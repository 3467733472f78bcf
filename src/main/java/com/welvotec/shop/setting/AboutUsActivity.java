/*
 * Shows a static about screen titled from a string resource and opens in-app web pages on demand.
 * Each public handler takes a View, the signature Android requires for click methods bound from a
 * layout, and passes one fixed address to WebViewActivity.forward with this activity as the
 * launcher.
 */
package com.welvotec.shop.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.tellarel.lib.webview.WebViewActivity;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.shop.R;

/**
 * 关于我们
 */
public class AboutUsActivity extends AbsActivity {


    /**
     * 开启关于我们页面
     */
    public static void forwart(){
        // Launches from whatever activity sits on top of the app's stack, so callers need no
        // context of their own.
        Activity activity  = ActivityStackManager.getInstance().topActivity();
        activity.startActivity(new Intent(activity, AboutUsActivity.class));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.act_about_us;
    }

    @Override
    protected void main() {
        setTitle(ResUtil.getString(R.string.setting_24));
    }


    /**
     * 关于我们
     * @param view view
     */
    public void goAboutUs(View view){
        WebViewActivity.forward(this,"http://agent-web.example/apppages/#/explain/5");
    }


    /**
     * 隐私权政策
     * @param view view
     */
    public void goPrivacy(View view){
        WebViewActivity.forward(this,"http://agent-web.example/apppages/#/explain/2");
    }


    /**
     * 免责声明
     * @param view view
     */
    public void goStatement(View view){
        WebViewActivity.forward(this,"http://agent-web.example/apppages/#/explain/6");
    }


    /**
     * 帮助与反馈
     * @param view view
     */
    public void goFeedback(View view){
        WebViewActivity.forward(this,"http://www.baidu.com");
    }


}
