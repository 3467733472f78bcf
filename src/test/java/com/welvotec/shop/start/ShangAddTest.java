/*
 * Tests the screen for creating a post. The first test adds a camera photo to the photo grid. The
 * second builds a full help post and publishes it. The type comes from a dialog fragment and the
 * city from the city screen after locating. The dates come from a date dialog, and the text and
 * photos are filled in directly. The post is then found first in the backend's type-2 list, and
 * its detail screen shows the city and dials the entered phone.
 */
package com.welvotec.shop.start;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvotec.shop.R;
import com.welvotec.shop.ShopTestBase;
import com.welvotec.shop.home.bean.ShangData;
import com.welvotec.shop.location.CityActivity;
import com.welvotec.stub.camera.CameraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import static com.welvotec.shop.start.Views.click;
import static com.welvotec.shop.start.Views.find;
import static com.welvotec.shop.start.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShangAddTest extends ShopTestBase {

    @Test
    public void aPhotoFromTheCameraIsAdded() {
        loginAs(5);
        // With camera permission granted, the first picker item starts the camera for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShangAddActivity activity = open(ShangAddActivity.class, new Intent());
        activity.findViewById(R.id.lay_addpic).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);// 相机
        Intent camera = shadowOf(activity).peekNextStartedActivityForResult().intent;
        // The camera screen runs with a copy of the request, and its result is fed back to the add
        // screen, which must then hold one photo.
        Robolectric.buildActivity(CameraActivity.class, new Intent(camera)).setup();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(1, ((BGASortableNinePhotoLayout) activity.findViewById(R.id.snpl_moment_add_photos)).getData().size());
    }

    @Test
    public void helpPostWithCityAndDatesIsListedUnderItsType() throws Exception {
        loginAs(5);
        ShangAddActivity activity = open(ShangAddActivity.class, new Intent());

        activity.findViewById(R.id.tx_type).performClick();
        // The type picker is a dialog fragment shown under tag "10".
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("10") != null);
        DialogFragment types = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("10");
        RecyclerView typeList = types.requireDialog().findViewById(R.id.recyclerView);
        // The dialog lists two types and the second is chosen. The post is later looked up under
        // type 2.
        waitFor(() -> typeList.getChildCount() == 2);
        click(typeList.getChildAt(1));

        activity.findViewById(R.id.tx_area).performClick();
        // The city screen is started for a result, and its request intent is kept so the result
        // can be delivered against it.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        CityActivity cities = open(CityActivity.class, request);
        ListView cityList = find(cities.findViewById(R.id.city_view), ListView.class);
        waitFor(() -> cityList.getAdapter().getCount() > 0);
        // Tapping the locate entry must show the located city as the current one before any city
        // is picked.
        withText(cities.findViewById(R.id.city_view), "定位").performClick();
        waitFor(() -> withText(cities.findViewById(R.id.city_view), "当前：北京市") != null);
        // The city is found by comparing each adapter item's string value until it matches.
        int guangzhou = 0;
        while (!"广州市".equals(String.valueOf(cityList.getAdapter().getItem(guangzhou)))) {
            guangzhou++;
        }
        // Picking a city finishes the city screen, and its result intent is handed back to the add
        // screen as RESULT_OK.
        cityList.performItemClick(null, guangzhou, guangzhou);
        assertTrue(cities.isFinishing());
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(cities).getResultIntent());

        activity.findViewById(R.id.tx_time).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        // Confirming the date dialog as it opens sets the times. The post must later have an
        // endtime greater than its starttime.
        withText(dates.getWindow().getDecorView(), "确定").performClick();

        ((EditText) activity.findViewById(R.id.edt_title)).setText("门店周年庆求赞助");
        ((EditText) activity.findViewById(R.id.edt_phone)).setText("13900001111");
        ((EditText) activity.findViewById(R.id.edt_content)).setText("周年庆活动，寻求饮品赞助。");
        // A three-byte temporary file is used, and only its path goes into the grid.
        File photo = File.createTempFile("help", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        BGASortableNinePhotoLayout photos = activity.findViewById(R.id.snpl_moment_add_photos);
        photos.setData(Collections.singletonList(photo.getPath()));
        // With no price entered, this first submit uploads the photo and is then refused.
        activity.findViewById(R.id.tx_confirn).performClick();
        // refused after the upload; the photos chosen after that are the ones sent
        waitFor(() -> "请出入大概价格".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) activity.findViewById(R.id.edt_money)).setText("3000");
        // The grid now holds the same path twice, which is why the published post must carry two
        // images.
        photos.setData(Arrays.asList(photo.getPath(), photo.getPath()));
        activity.findViewById(R.id.tx_confirn).performClick();
        waitFor(activity::isFinishing);

        // The new post is read as the first entry of the backend's type-2 list.
        JSONObject post = ((JSONArray) ((JSONObject) backend("sjdynamic/list", "type", 2)).get("list")).getJSONObject(0);
        assertEquals("门店周年庆求赞助", post.getString("title"));
        assertEquals("广州市", post.getString("city"));
        assertEquals(2, post.getJSONArray("images").size());
        assertTrue(post.getLongValue("endtime") > post.getLongValue("starttime"));

        // The detail screen takes the post as a ListBean extra converted from the backend JSON.
        ShangDetailActivity detail = open(ShangDetailActivity.class,
                new Intent().putExtra("bean", post.toJavaObject(ShangData.ListBean.class)));
        assertEquals("广州市", ((TextView) detail.findViewById(R.id.city)).getText().toString());
        detail.findViewById(R.id.tx_call).performClick();
        // The call button dials the phone number entered in the form.
        assertEquals("tel:13900001111", shadowOf(detail).getNextStartedActivity().getDataString());
    }
}
