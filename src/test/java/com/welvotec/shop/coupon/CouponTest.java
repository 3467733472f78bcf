/*
 * Drives the coupon and group-buy screens against the test backend: creating items, showing and
 * taking them off shelf, refusing incomplete or rejected forms, and writing off codes typed in,
 * scanned from a generated QR image, or restored in a dialog after the screen is recreated. fill
 * puts a valid form in place and writes a small PNG as its photo. row waits for a list position to
 * load and lays the list out so that position has a view. takeOff confirms removal and checks the
 * off-shelf tab. Several steps sleep past the app's one-click-per-500-ms gate.
 */
package com.welvotec.shop.coupon;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tellarel.lib.zxing.camera.CameraManager;
import com.welvotec.shop.R;
import com.welvotec.shop.ShopTestBase;
import com.welvotec.shop.coupon.dialog.WriteOffDialog;
import com.welvotec.shop.group.GroupBuyManagerActivity;
import com.welvotec.shop.group.GroupCreatorActivity;
import com.welvotec.shop.group.GroupDetailActivity;
import com.welvotec.shop.setting.MyCaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import javax.imageio.ImageIO;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Coupons, group buys, write-off by a typed code and by scanning, against the backend stand-in.
 */
public class CouponTest extends ShopTestBase {

    @Test
    public void couponCreatedShownDetailedAndTakenOff() throws Exception {
        loginAs(5);
        Activity form = open(CouponCreatorActivity.class, new Intent());
        // Original price 50, current price 39.9. The form finishes only after the backend accepts
        // the item.
        fill(form, "50", "39.9");
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(form::isFinishing);

        CouponManagerActivity mgr = open(CouponManagerActivity.class, new Intent());
        View row = row(mgr.findViewById(R.id.refreshView), 0);
        // The title is built from the original price, and the current price shows 39.9.
        assertEquals("50元代金券", text(row, R.id.tv_title));
        assertTrue(text(row, R.id.tv_now_price).contains("39.9"));
        row.performClick();
        Activity detail = open(CouponDetailActivity.class, shadowOf(mgr).getNextStartedActivity());
        waitFor(() -> "39.9".equals(text(detail.getWindow().getDecorView(), R.id.tv_price)));
        assertEquals("50", text(detail.getWindow().getDecorView(), R.id.tv_former_price));
        // fill ticks two weekday boxes, days 1 and 6, so the detail's grid shows two entries.
        assertEquals(2, list(detail.findViewById(R.id.limit_week_grid)).getAdapter().getItemCount());

        takeOff(mgr, row);
        mgr.findViewById(R.id.btn_title_right).performClick();
        // The title-bar button of the manager opens the coupon creator.
        assertEquals(CouponCreatorActivity.class.getName(), shadowOf(mgr).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void groupBuyCreatedShownDetailedAndTakenOff() throws Exception {
        loginAs(5);
        Activity form = open(GroupCreatorActivity.class, new Intent());
        ((TextView) form.findViewById(R.id.input_shop_name)).setText("双人下午茶");
        fill(form, "128", "88");
        form.findViewById(R.id.btn_submit).performClick();
        waitFor(form::isFinishing);

        GroupBuyManagerActivity mgr = open(GroupBuyManagerActivity.class, new Intent());
        View row = row(mgr.findViewById(R.id.refreshView), 0);
        assertEquals("双人下午茶", text(row, R.id.tv_title));
        row.performClick();
        Activity detail = open(GroupDetailActivity.class, shadowOf(mgr).getNextStartedActivity());
        waitFor(() -> "88".equals(text(detail.getWindow().getDecorView(), R.id.tv_price)));
        // The 30 fixed days that fill sets are shown on the detail.
        assertEquals("30", text(detail.getWindow().getDecorView(), R.id.tv_days));

        takeOff(mgr, row);
    }

    @Test
    public void couponWithoutAmountIsNotSent() throws Exception {
        loginAs(5);
        Activity form = open(CouponCreatorActivity.class, new Intent());
        // With an empty original price, the form shows its toast without sending anything, and the
        // backend's on-shelf coupon list must stay empty.
        fill(form, "", "39.9");
        form.findViewById(R.id.btn_submit).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("请输入抵用金额", ShadowToast.getTextOfLatestToast());
        JSONObject onShelf = backend("goods/couponList", "type", 1);
        assertTrue(onShelf.getJSONArray("list").isEmpty());
    }

    @Test
    public void typedCodeIsWrittenOffOnceAndRecorded() {
        loginAs(5);
        // The write-off code of order 9002 is read straight from the backend and typed into the
        // release screen.
        JSONObject codes = backend("order/codeList", "orderId", "9002");
        String code = codes.getJSONArray("list").getJSONObject(0).getString("code");
        Activity release = open(CouponReleaseActivity.class, new Intent());
        ((TextView) release.findViewById(R.id.input_code)).setText(code);
        release.findViewById(R.id.btn_release).performClick();
        // Any toast means the release request has answered.
        waitFor(() -> ShadowToast.getLatestToast() != null);

        // Tab 2 of the records list must show the written-off order's number. Its search screen,
        // opened from the title button, must list the coupon by name.
        Activity records = open(WriteOffListActivity.class, new Intent().putExtra(WriteOffListActivity.INTENT_TAB, 2));
        View row = row(records.findViewById(R.id.refreshView), 0);
        assertTrue(text(row, R.id.tv_order_num).contains("202405180002"));
        records.findViewById(R.id.btn_title_right).performClick();
        Activity search = open(WriteOffSearchActivity.class, shadowOf(records).getNextStartedActivity());
        assertEquals("50元代金券", text(row(search.findViewById(R.id.refreshView), 0), R.id.tv_name));

        // Releasing the same code a second time must be refused with the already-used toast.
        release.findViewById(R.id.btn_release).performClick();
        waitFor(() -> "核销码已使用".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void scannedOrderCodesAreWrittenOff() throws Exception {
        loginAs(5);
        File qr = File.createTempFile("qrcode", ".png");
        // Encodes the order link as a 240x240 QR matrix and copies it into an RGB image: black (0)
        // where a module is set, white (0xffffff) elsewhere. The image is then written as a PNG.
        BitMatrix m = new QRCodeWriter().encode("stars://app.shop.com/code?orderId=9001", BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                image.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
            }
        }
        ImageIO.write(image, "png", qr);
        // Every media source is given a 100 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // Points CameraManager's frame property at the QR image. It is cleared in finally so later
        // tests never scan this file.
        System.setProperty(CameraManager.FRAME_PROPERTY, qr.getPath());
        try {
            MyCaptureActivity scanner = open(MyCaptureActivity.class, new Intent());
            waitFor(() -> scanner.getSupportFragmentManager().findFragmentByTag("MyDynamicDialog") != null);
            View dialog = ((DialogFragment) scanner.getSupportFragmentManager().findFragmentByTag("MyDynamicDialog"))
                    .getDialog().getWindow().getDecorView();
            Thread.sleep(600); // the lists take one click in 500 ms
            // Chooses the codes in rows 1 and 0 of the dialog and confirms. Afterwards, order 9001
            // must have no codes left in the backend.
            row(dialog.findViewById(R.id.refreshView), 1).findViewById(R.id.iv_choose).performClick();
            Thread.sleep(600);
            row(dialog.findViewById(R.id.refreshView), 0).findViewById(R.id.iv_choose).performClick();
            dialog.findViewById(R.id.tv_confirm).performClick();
            waitFor(scanner::isFinishing);
        } finally {
            System.clearProperty(CameraManager.FRAME_PROPERTY);
        }
        JSONObject left = backend("order/codeList", "orderId", "9001");
        assertTrue(left.getJSONArray("list").isEmpty());
    }

    @Test
    public void writeOffDialogKeepsItsOrderWhenTheScreenIsRecreated() {
        loginAs(5);
        // The write-off dialog for order 9001 is shown under a tag, then the activity is
        // recreated.
        ActivityController<CouponReleaseActivity> controller = Robolectric.buildActivity(CouponReleaseActivity.class).setup();
        new WriteOffDialog("9001", null).show(controller.get().getSupportFragmentManager(), "MyDynamicDialog");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        controller.recreate();
        // The restored fragment must still list order 9001's two codes. row(codes, 1) first waits
        // until the second row has loaded.
        DialogFragment restored = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("MyDynamicDialog");
        View codes = restored.getDialog().findViewById(R.id.refreshView);
        row(codes, 1);
        assertEquals(2, list(codes).getAdapter().getItemCount());
    }

    @Test
    public void formsWaitForTheCreateRequestAndSendNewPhotosAfterARefusal() throws Exception {
        // Both forms are tried as a shop-less user, then again as a status-5 user.
        loginAs(1); // no shop yet: the server refuses the item after its photos are uploaded
        CouponCreatorActivity coupon = open(CouponCreatorActivity.class, new Intent());
        GroupCreatorActivity group = open(GroupCreatorActivity.class, new Intent());
        ((TextView) group.findViewById(R.id.input_shop_name)).setText("双人下午茶");
        for (Activity form : Arrays.asList(coupon, group)) {
            // mVh is the form's view holder, which holds the mLoading dialog.
            Object vh = ReflectionHelpers.getField(form, "mVh");
            int toasts = ShadowToast.shownToastCount();
            fill(form, "128", "88");
            form.findViewById(R.id.btn_submit).performClick();
            // the loading dialog (which keeps taps off the form) stays up until the refusal
            int[] toastsAtDismiss = {-1};
            ((Dialog) ReflectionHelpers.getField(vh, "mLoading")).setOnDismissListener(d -> toastsAtDismiss[0] = ShadowToast.shownToastCount());
            // The dismiss listener, set right after the tap, records the toast count when loading
            // closes. Exactly one toast, the refusal, must already have been shown by then, so
            // taps stay blocked until the answer.
            waitFor(() -> toastsAtDismiss[0] >= 0);
            assertEquals(toasts + 1, toastsAtDismiss[0]);
            assertEquals("请先创建店铺", ShadowToast.getTextOfLatestToast());
        }
        loginAs(5);
        for (Activity form : Arrays.asList(coupon, group)) {
            // Each form gets a new photo whose temp-file name starts with "other" and resubmits.
            // Since each list's first thumb must contain "other", the second attempt sent the new
            // photo and did not reuse the earlier upload.
            File photo = File.createTempFile("other", ".png");
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
            ((BGASortableNinePhotoLayout) form.findViewById(R.id.snpl_moment_add_photos))
                    .setData(Collections.singletonList(photo.getPath()));
            form.findViewById(R.id.btn_submit).performClick();
            waitFor(form::isFinishing);
        }
        for (String items : Arrays.asList("goods/couponList", "goods/groupBuyList")) {
            String thumb = ((JSONObject) backend(items, "type", 1)).getJSONArray("list").getJSONObject(0).getString("thumb");
            assertTrue(thumb, thumb.contains("other"));
        }
    }

    /** Fills a coupon or group-buy form: the two prices and everything else valid. */
    private void fill(Activity form, String originPrice, String nowPrice) throws Exception {
        // The 8x8 blank PNG is written to a new temp file on every call, so each form gets its own
        // photo path.
        File photo = File.createTempFile("photo", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", photo);
        ((TextView) form.findViewById(R.id.input_origin_price)).setText(originPrice);
        ((TextView) form.findViewById(R.id.input_now_price)).setText(nowPrice);
        ((TextView) form.findViewById(R.id.input_in_stock)).setText("100");
        ((TextView) form.findViewById(R.id.input_added_time)).setText("2024-01-01 10:00");
        ((TextView) form.findViewById(R.id.input_time_off)).setText("2099-01-01 10:00");
        ((RadioButton) form.findViewById(R.id.rb_fix_day)).setChecked(true);
        ((TextView) form.findViewById(R.id.input_fix_days)).setText("30");
        ((CheckBox) form.findViewById(R.id.cb_day_1)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.cb_day_6)).setChecked(true);
        ((BGASortableNinePhotoLayout) form.findViewById(R.id.snpl_moment_add_photos))
                .setData(Collections.singletonList(photo.getPath()));
        ((TextView) form.findViewById(R.id.input_desc)).setText("周末可用");
    }

    /** Takes the row's item off shelf (confirming) and finds it on the second tab. */
    private void takeOff(Activity mgr, View row) throws InterruptedException {
        // The on-shelf list is kept so the off-shelf tab's list can be told apart from it. The
        // sleep clears the click gate, and the dialog's positive button confirms the removal.
        View onShelf = mgr.findViewById(R.id.refreshView);
        // the adapter takes one click per 500 ms across the app
        Thread.sleep(550);
        row.findViewById(R.id.tv_off_shelf).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list(onShelf).getAdapter().getItemCount() == 0);
        ViewPager pager = mgr.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        View[] offShelf = new View[1];
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View v = pager.getChildAt(i).findViewById(R.id.refreshView);
                // The pager can hold several pages at once, so any refresh view that is not the
                // on-shelf one is taken as the off-shelf list.
                offShelf[0] = v != null && v != onShelf ? v : offShelf[0];
            }
            return offShelf[0] != null;
        });
        assertEquals("已下架", text(row(offShelf[0], 0), R.id.tv_off_shelf));
    }

    private static RecyclerView list(View view) {
        // Accepts either the RecyclerView itself or a refresh view whose first child is the
        // RecyclerView.
        return view instanceof RecyclerView ? (RecyclerView) view : (RecyclerView) ((ViewGroup) view).getChildAt(0);
    }

    /** The laid-out row i of a CommonRefreshView, once loaded. */
    private View row(View refreshView, int i) {
        // A layout manager has views only after layout, so the list is measured and laid out at
        // 1080x1920 before findViewByPosition is called.
        RecyclerView rv = list(refreshView);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > i);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.getLayoutManager().findViewByPosition(i);
    }

    private static String text(View root, int id) {
        // Throws if the id is missing or is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
