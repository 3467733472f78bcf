package com.welvotec.shop.start;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvotec.shop.R;
import com.welvotec.shop.ShopTestBase;
import com.welvotec.shop.location.CityActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShangAddTest extends ShopTestBase {

    /** Clicks after the app-wide 500 ms click throttle (ClickUtil) has passed. */
    static void click(View view) throws InterruptedException {
        Thread.sleep(550);
        view.performClick();
    }

    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void helpPostWithCityAndDatesIsListedUnderItsType() throws Exception {
        loginAs(5);
        ShangAddActivity activity = open(ShangAddActivity.class, new Intent());

        activity.findViewById(R.id.tx_type).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("10") != null);
        DialogFragment types = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("10");
        RecyclerView typeList = types.requireDialog().findViewById(R.id.recyclerView);
        waitFor(() -> typeList.getChildCount() == 2);
        click(typeList.getChildAt(1));

        activity.findViewById(R.id.tx_area).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        CityActivity cities = open(CityActivity.class, request);
        ListView cityList = find(cities.findViewById(R.id.city_view), ListView.class);
        waitFor(() -> cityList.getAdapter().getCount() > 0);
        int guangzhou = 0;
        while (!"广州市".equals(String.valueOf(cityList.getAdapter().getItem(guangzhou)))) {
            guangzhou++;
        }
        cityList.performItemClick(null, guangzhou, guangzhou);
        assertTrue(cities.isFinishing());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(cities).getResultIntent());

        activity.findViewById(R.id.tx_time).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        withText(dates.getWindow().getDecorView(), "确定").performClick();

        ((EditText) activity.findViewById(R.id.edt_title)).setText("门店周年庆求赞助");
        ((EditText) activity.findViewById(R.id.edt_phone)).setText("13900001111");
        ((EditText) activity.findViewById(R.id.edt_content)).setText("周年庆活动，寻求饮品赞助。");
        ((EditText) activity.findViewById(R.id.edt_money)).setText("3000");
        File photo = File.createTempFile("help", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ((BGASortableNinePhotoLayout) activity.findViewById(R.id.snpl_moment_add_photos))
                .setData(Collections.singletonList(photo.getPath()));
        activity.findViewById(R.id.tx_confirn).performClick();
        waitFor(activity::isFinishing);

        JSONObject post = ((JSONArray) ((JSONObject) backend("sjdynamic/list", "type", 2)).get("list")).getJSONObject(0);
        assertEquals("门店周年庆求赞助", post.getString("title"));
        assertEquals("广州市", post.getString("city"));
        assertEquals(1, post.getJSONArray("images").size());
        assertTrue(post.getLongValue("endtime") > post.getLongValue("starttime"));
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
