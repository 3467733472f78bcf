package com.welvotec.shop.store;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.welvotec.shop.R;
import com.welvotec.shop.location.LocationActivity;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StoreOnboardingTest extends StoreTestBase {

    @Test
    public void storeFormCreatesTheStore() throws IOException {
        loginAs(1);
        StoreCreatorActivity creator = start(StoreCreatorActivity.class);
        fillStoreForm(creator);
        click(creator, R.id.btn_submit);
        waitFor(creator::isFinishing);
        JSONObject info = this.<JSONObject>backend("shop/info").getJSONObject("info");
        assertEquals("小馆", info.getString("shopName"));
        assertEquals("川菜", info.getString("threeClassName"));
        assertEquals(2, info.getJSONArray("periodId").size());
        assertEquals("39.9365", info.getString("latitude"));
        assertEquals(1, info.getJSONArray("thumb").size());
    }

    @Test
    public void emptyNameSendsNothing() {
        loginAs(1);
        StoreCreatorActivity creator = start(StoreCreatorActivity.class);
        type(creator, R.id.input_phone, "13800001111");
        click(creator, R.id.btn_submit);
        waitForToast("请填写门店名称");
        assertNull(this.<JSONObject>backend("shop/info").get("info"));
    }

    /** Name, a POI, a category three levels deep, two business-hour entries, phone and a photo. */
    private void fillStoreForm(StoreCreatorActivity creator) throws IOException {
        type(creator, R.id.input_shop_name, "小馆");

        click(creator, R.id.btn_location);
        LocationActivity location = next(creator, LocationActivity.class);
        ListView pois = location.findViewById(R.id.list_poi);
        waitFor(() -> pois.getChildCount() > 1);
        clickText(pois, "三里屯太古里");
        back(location, creator);
        assertEquals("三里屯太古里", text(creator, R.id.input_addr));

        click(creator, R.id.input_shop_type);
        StoreCategoryActivity category = next(creator, StoreCategoryActivity.class);
        for (String name : new String[]{"美食", "中餐", "川菜"}) {
            waitFor(() -> find(root(category), name) != null);
            clickText(root(category), name);
        }
        waitFor(category::isFinishing);
        back(category, creator);
        assertEquals("美食-中餐-川菜", text(creator, R.id.input_shop_type));

        click(creator, R.id.input_business_time);
        BusinessHoursActivity hours = next(creator, BusinessHoursActivity.class);
        addNormalHours(hours, false);
        addNormalHours(hours, true);
        hours.finish();
        back(hours, creator);
        assertEquals("全年 周一,周二,周三,周四,周五,周六,周日 10:00-22:00;全年 周一,周二,周三,周四,周五 10:00-22:00",
                text(creator, R.id.input_business_time));

        type(creator, R.id.input_phone, "13800001111");

        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "front.jpg"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        clickText(creator.findViewById(R.id.snpl_moment_add_photos), "+");
        BGAPhotoPickerActivity picker = next(creator, BGAPhotoPickerActivity.class);
        clickText(root(picker), "front.jpg");
        clickText(root(picker), "完成");
        back(picker, creator);
    }

    /** Adds a regular entry: the defaults (all year, every day, 10:00-22:00), or weekdays only. */
    private void addNormalHours(BusinessHoursActivity hours, boolean weekdays) {
        click(hours, R.id.btn_normal_time);
        AddBusiHoursActivity add = next(hours, AddBusiHoursActivity.class);
        if (weekdays) {
            click(add, R.id.container_week);
            ChooseTimeActivity week = next(add, ChooseTimeActivity.class);
            ((CheckBox) week.findViewById(R.id.rb_week_6)).setChecked(false);
            ((CheckBox) week.findViewById(R.id.rb_week_7)).setChecked(false);
            click(week, R.id.btn_sure);
            back(week, add);
            assertEquals("周一~周五", text(add, R.id.btn_week));
        }
        click(add, R.id.btn_submit);
        waitFor(add::isFinishing);
        back(add, hours);
    }

    private static android.view.View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
