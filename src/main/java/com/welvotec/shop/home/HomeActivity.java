package com.welvotec.shop.home;
import android.app.Activity;
import android.content.Intent;
import com.welvotec.lib.basic.ActivityStackManager;
public class HomeActivity extends Activity {
    public static void forwart() {
        Activity a = ActivityStackManager.getInstance().topActivity();
        a.startActivity(new Intent(a, HomeActivity.class));
    }
}
