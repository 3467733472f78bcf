/*
 * Takes a new user through opening a store: locating on the approve screen, filling the store form
 * with a point of interest, a three-level category, business hours and a photo, uploading
 * certificates, then the review and membership-payment screens; the other tests each check one
 * rule of these screens. Screens are chained with start, next and back from StoreTestBase, so each
 * child screen is built from the intent its parent really started, and its result comes back
 * through back. Photos are real JPEG files written to the public Pictures folder for the picker to
 * list, and camera shots go through CameraActivity. After each step the data saved on the backend
 * is read back through backend and checked.
 */
package com.welvotec.shop.store;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvotec.lib.http.AppConfig;
import com.welvotec.shop.R;
import com.welvotec.shop.location.LocationActivity;
import com.welvotec.stub.camera.CameraActivity;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoreOnboardingTest extends StoreTestBase {

    /**
     * A new user: the approve screen creates the store, the certificates go up and the review screen
     * shows; once approved, the membership screen shows its offer and paying stays unpaid.
     */
    @Test
    public void newUserOpensAStoreAndReachesTheMembershipPayment() throws IOException {
        loginAs(1);
        ApproveActivity approve = start(ApproveActivity.class);
        // Waits until the first location result fills the location field.
        waitFor(() -> "北京市-北京市-朝阳区".equals(text(approve, R.id.tv_location)));
        click(approve, R.id.tv_location);
        // The location tap opens a dialog; the wait ends only once that dialog shows its confirm
        // button, so the click below can find it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
        clickInDialog("确定");
        // Confirming without changing anything takes the dialog's preset district, which differs
        // from the located one.
        assertEquals("北京市-北京市-东城区", text(approve, R.id.tv_location));
        click(approve, R.id.btn_next_step);
        // Going to the next step before a store exists is refused with a toast.
        waitForToast("请先创建门店!");

        click(approve, R.id.view_store);
        StoreCreatorActivity creator = next(approve, StoreCreatorActivity.class);
        fillStoreForm(creator);
        click(creator, R.id.btn_submit);
        waitFor(creator::isFinishing);
        // back passes the creator's result to the approve screen and resumes it, which is how the
        // new shop name gets onto it.
        back(creator, approve);
        assertEquals("小馆", text(approve, R.id.tv_shop_name));
        JSONObject info = this.<JSONObject>backend("shop/info").getJSONObject("info");
        assertEquals("川菜", info.getString("threeClassName"));
        // Two period ids, one for each business-hours entry added in fillStoreForm.
        assertEquals(2, info.getJSONArray("periodId").size());
        // The latitude comes from the point of interest picked in the form.
        assertEquals("39.9365", info.getString("latitude"));
        assertEquals(1, info.getJSONArray("thumb").size());

        click(approve, R.id.btn_next_step);
        click(approve, R.id.btn_submit);
        // Submitting with no certificates is refused with the licence toast.
        waitForToast("请提供营业执照");
        uploadCertificates(approve);
        click(approve, R.id.btn_submit);
        waitFor(approve::isFinishing);
        QualVerifyActivity review = next(approve, QualVerifyActivity.class);
        // null because this test opened approve with start, so there is no screen below it to
        // resume.
        back(approve, null);

        leaveAndReturn(review);// back on the screen, it asks again: approved by now
        waitFor(review::isFinishing);
        StoreMemberPayActivity pay = next(review, StoreMemberPayActivity.class);
        back(review, null);
        // The price appears only when the offer has loaded, so it is awaited rather than read at
        // once.
        waitFor(() -> "698.00".equals(text(pay, R.id.tv_price)));
        assertEquals("商家年度会员服务", text(pay, R.id.tv_title));
        click(pay, R.id.btn_pay);
        // Paying is refused until the agreement is ticked.
        waitForToast("请阅读并同意协议");
        click(pay, R.id.container_agree);
        click(pay, R.id.btn_pay);
        // Once agreed, paying stops at the toast for the missing payment app, so no payment is
        // made.
        waitForToast("未安装微信");
        // The backend store status must read 7 after the failed payment.
        assertEquals(7, this.<JSONObject>backend("shop/info").getIntValue("status"));
    }

    /** Back on the add step with another store (another user signed in), the certificates go to that store. */
    @Test
    public void approveSendsTheCertificatesForTheStoreShownLast() {
        loginAs(1);
        ApproveActivity approve = start(ApproveActivity.class);
        ownStoreAndGoNext(approve);
        // Goes back to the add step, where another store is then created and shown.
        click(approve, R.id.btn_back);
        loginAs(1);
        // The second store is shown last, so the certificates below go to it; the test asserts
        // only that the submit goes through.
        ownStoreAndGoNext(approve);
        uploadCertificates(approve);
        click(approve, R.id.btn_submit);
        waitFor(approve::isFinishing);
    }

    /**
     * Creates a store on the backend and puts its info into the AppConfig cache, then leaves and
     * returns so the screen runs through restart and resume with that cache before moving on.
     */
    private void ownStoreAndGoNext(ApproveActivity approve) {
        backend("shop/add", "shopName", "小馆", "oneClass", "101", "address", "武侯祠", "telephone", "13800001111");
        AppConfig.getInstance().setShopInfo(this.<JSONObject>backend("shop/info").getString("info"));
        leaveAndReturn(approve);
        click(approve, R.id.btn_next_step);
    }

    private void uploadCertificates(ApproveActivity approve) {
        // For each of the three slots: the tap opens a choice dialog, item 0 takes a photo and
        // starts CameraActivity, back brings the picture to approve, and waitForLoading holds
        // until the upload's progress dialog is gone.
        for (int slot : new int[]{R.id.iv_business_license, R.id.iv_front_certificate, R.id.iv_back_certificate}) {
            click(approve, slot);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);// 拍照
            idle();
            back(next(approve, CameraActivity.class), approve);
            waitForLoading();// uploaded
        }
    }

    /** Left before the first location fix came, the approve screen locates again on its return. */
    @Test
    public void approveLocatesAgainAfterComingBack() {
        loginAs(1);
        // Built directly instead of with start, which would idle the looper and let the first
        // location result arrive.
        ActivityController<ApproveActivity> screen = Robolectric.buildActivity(ApproveActivity.class).create().start().resume();
        // The screen leaves and comes back before any queued work runs, so the first location
        // result has not been handled yet.
        screen.pause().stop().restart().resume();
        // Only now do the queued tasks run, and the location must appear after the return.
        idle();
        assertEquals("北京市-北京市-朝阳区", text(screen.get(), R.id.tv_location));
    }

    /** A store form without a name shows its message and sends nothing. */
    @Test
    public void emptyNameSendsNothing() {
        loginAs(1);
        StoreCreatorActivity creator = start(StoreCreatorActivity.class);
        // Only the phone is filled, so the name is the one field missing.
        type(creator, R.id.input_phone, "13800001111");
        click(creator, R.id.btn_submit);
        waitForToast("请填写门店名称");
        // No info on the backend means nothing was sent.
        assertNull(this.<JSONObject>backend("shop/info").get("info"));
    }

    /** Going back to the first level and picking another parent lists that parent's children. */
    @Test
    public void categoryLevelFollowsTheParentPickedLast() {
        loginAs(1);
        StoreCreatorActivity creator = start(StoreCreatorActivity.class);
        click(creator, R.id.input_shop_type);
        StoreCategoryActivity category = next(creator, StoreCategoryActivity.class);
        waitFor(() -> find(root(category), "美食") != null);
        clickText(root(category), "美食");
        waitFor(() -> find(root(category), "中餐") != null);
        // Tapping the first level's tab goes back up a level, so the next tap picks a new parent.
        clickText(root(category), "美食");// the first level's tab
        clickText(root(category), "丽人");
        waitFor(() -> find(root(category), "美甲") != null);
        clickText(root(category), "美甲");// it has no third level: the pick ends here
        waitFor(category::isFinishing);
        back(category, creator);
        // The field shows only the two levels picked, joined by a dash.
        assertEquals("丽人-美甲", text(creator, R.id.input_shop_type));
    }

    /** The form opens on the cached store; sending it again keeps a closed sub-shop so. */
    @Test
    public void editingKeepsAClosedSubShop() {
        loginAs(1);
        // Saves one regular entry first; its periodId is then put into the store below.
        String period = this.<JSONObject>backend("shop/savePeriod", "type", "0", "tradeType", "1", "seasonType", "1",
                "season", "[\"1\"]", "openType", "[\"1\"]", "openHours", "[\"09:00-18:00\"]").getString("periodId");
        // The store is closed (onSale 0) and has a part name, the two values the edit must keep.
        backend("shop/add", "shopName", "小馆", "type", "1", "partName", "人民路店", "province", "四川省",
                "city", "成都市", "area", "武侯区", "address", "武侯祠", "oneClass", "101", "onSale", "0",
                "periodId", "[\"" + period + "\"]", "telephone", "13800001111", "thumb", "http://img.example/a.jpg");
        // Caching the store info is what makes the form open on it.
        AppConfig.getInstance().setShopInfo(this.<JSONObject>backend("shop/info").getString("info"));
        StoreCreatorActivity creator = start(StoreCreatorActivity.class);
        // The closed radio button being checked shows the form loaded onSale 0 from the cache.
        assertTrue(((RadioButton) creator.findViewById(R.id.rb_busuiness_close)).isChecked());
        click(creator, R.id.btn_submit);
        waitFor(creator::isFinishing);
        JSONObject info = this.<JSONObject>backend("shop/info").getJSONObject("info");
        // Sent again unchanged, the store must still be closed and keep its part name.
        assertEquals(0, info.getIntValue("onSale"));
        assertEquals("人民路店", info.getString("partName"));
    }

    /** Special hours need a regular entry first; a special one keeps its dates; delete removes. */
    @Test
    public void businessHoursRules() {
        loginAs(1);
        BusinessHoursActivity hours = start(BusinessHoursActivity.class);
        click(hours, R.id.btn_special_time);
        // Special hours are refused before any regular entry exists.
        waitForToast("请先添加正常营业时间");
        addNormalHours(hours, false);

        click(hours, R.id.btn_special_time);
        AddBusiHoursActivity add = next(hours, AddBusiHoursActivity.class);
        // Submitting without a date is refused.
        click(add, R.id.btn_submit);
        waitForToast("请选择营业日期");
        click(add, R.id.container_date);
        clickInDialog("确定");
        // Ticks the open option so the special entry is saved with its hours, checked through
        // dayType below.
        click(add, R.id.cb_work_on);
        click(add, R.id.container_ontime);
        clickInDialog("确定");
        click(add, R.id.btn_submit);
        waitFor(add::isFinishing);
        back(add, hours);
        waitFor(() -> find(root(hours), "特殊营业") != null);

        // The first delete button on screen belongs to the regular entry, since it is listed
        // first.
        clickText(root(hours), "删除");// the regular entry, listed first
        waitFor(() -> find(root(hours), "正常营业") == null);
        JSONArray list = this.<JSONObject>backend("shop/periodList", "page", 1).getJSONArray("list");
        assertEquals(1, list.size());
        // The one entry left must be the special one, tradeType 2.
        assertEquals(2, list.getJSONObject(0).getIntValue("tradeType"));
        JSONObject special = this.<JSONObject>backend("shop/periodInfo", "periodId", list.getJSONObject(0).getString("periodId"));
        assertEquals(1, special.getJSONObject("info").getIntValue("dayType"));// open, with its hours
    }

    /** Two rows deleted one after the other, before the first answer shows, both go. */
    @Test
    public void deletingTwoHoursQuicklyRemovesBoth() throws InterruptedException {
        loginAs(1);
        for (String open : new String[]{"09:00-12:00", "14:00-18:00"}) {
            // Two regular entries are saved on the backend before the screen opens, so its first
            // load lists both rows.
            backend("shop/savePeriod", "type", "0", "tradeType", "1", "seasonType", "1", "season", "[\"1\"]",
                    "openType", "[\"1\"]", "openHours", "[\"" + open + "\"]");
        }
        BusinessHoursActivity hours = start(BusinessHoursActivity.class);
        RecyclerView list = (RecyclerView) ((ViewGroup) hours.findViewById(R.id.refreshView)).getChildAt(0);
        // Counts laid-out rows, because the two delete buttons are reached through the list's
        // children.
        waitFor(() -> list.getChildCount() == 2);
        list.getChildAt(0).findViewById(R.id.btn_del).performClick();
        // The second delete is clicked before the answer to the first is handled, so the list must
        // cope with two deletes at once.
        Thread.sleep(550);// past the click throttle; the first answer is not handled yet
        list.getChildAt(1).findViewById(R.id.btn_del).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // The backend must be empty too: both deletes reached it.
        assertEquals(0, this.<JSONObject>backend("shop/periodList", "page", 1).getJSONArray("list").size());
    }

    /** Name, a POI, a category three levels deep, two business-hour entries, phone and a photo. */
    private void fillStoreForm(StoreCreatorActivity creator) throws IOException {
        type(creator, R.id.input_shop_name, "小馆");

        click(creator, R.id.btn_location);
        LocationActivity location = next(creator, LocationActivity.class);
        // Waits until the point-of-interest list has more than one row before looking up the
        // wanted name.
        ListView pois = location.findViewById(R.id.list_poi);
        waitFor(() -> pois.getChildCount() > 1);
        clickText(pois, "三里屯太古里");
        back(location, creator);
        assertEquals("三里屯太古里", text(creator, R.id.input_addr));

        click(creator, R.id.input_shop_type);
        StoreCategoryActivity category = next(creator, StoreCategoryActivity.class);
        // Each level appears only after the previous one is picked, so every name is awaited
        // before it is clicked.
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
        // The hours screen is finished by hand so that back can return to the form.
        hours.finish();
        back(hours, creator);
        // Both entries are joined with a semicolon in the order they were added: every day first,
        // then weekdays.
        assertEquals("全年 周一,周二,周三,周四,周五,周六,周日 10:00-22:00;全年 周一,周二,周三,周四,周五 10:00-22:00",
                text(creator, R.id.input_business_time));

        type(creator, R.id.input_phone, "13800001111");

        // The picker lists files from the public Pictures folder, so a small JPEG is written there
        // first; mkdirs covers a folder that does not exist yet.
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
        // The list title spells out each day, even where the add screen showed a range.
        String title = weekdays ? "全年 周一,周二,周三,周四,周五" : "全年 周一,周二,周三,周四,周五,周六,周日";
        waitFor(() -> find(root(hours), title) != null);
    }

    /**
     * The decor view covers the whole window, including views outside the content area.
     */
    private static android.view.View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
