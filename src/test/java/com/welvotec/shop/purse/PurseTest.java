/*
 * Exercises the wallet screens against the test backend, always logged in as account 5. The first
 * test covers the balance and the bill list pages, including the category and month filters on the
 * income tab. Other tests check that a withdrawal succeeds or is refused, decode the receive QR
 * code back to text with ZXing, and check the order list. titles() reads bills straight from the
 * adapter's list, and choose() opens a filter menu and taps one of its rows. The withdrawal tests
 * confirm each outcome by reading the account balance from the backend.
 */
package com.welvotec.shop.purse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.ShopTestBase;
import com.welvotec.shop.order.OrderManagerActivity;
import com.welvotec.shop.purse.bean.BillBean;
import com.welvotec.shop.start.Views;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PurseTest extends ShopTestBase {

    /**
     * Each pager page keeps its list as the first child of its refresh view.
     */
    private static RecyclerView rows(ViewGroup page) {
        return (RecyclerView) ((ViewGroup) page.findViewById(R.id.refreshView)).getChildAt(0);
    }

    /**
     * Reads titles from the adapter's backing list, so rows that are not laid out yet are counted
     * too. Every item is cast to BillBean, so this only suits bill lists.
     */
    private static List<String> titles(RecyclerView rows) {
        List<String> titles = new ArrayList<>();
        for (Object bean : ((RefreshAdapter<?>) rows.getAdapter()).getList()) {
            titles.add(((BillBean) bean).getBillInfo().getTitle());
        }
        return titles;
    }

    /** Opens the frame's menu through its button and taps the menu's row. */
    private void choose(ViewGroup page, int button, int row) {
        page.findViewById(button).performClick();
        RecyclerView menu = page.findViewById(R.id.recyclerView_sort);
        // The menu's rows bind only after the button opens it, so the wanted row is awaited before
        // it is clicked.
        waitFor(() -> menu.findViewHolderForAdapterPosition(row) != null);
        menu.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    @Test
    public void walletShowsBalanceAndIncomeTabFiltersByCategoryAndMonth() {
        loginAs(5);
        PurseActivity activity = open(PurseActivity.class, new Intent());
        TextView balance = activity.findViewById(R.id.tv_balance);
        waitFor(() -> "290.80".equals(balance.getText().toString()));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        ViewGroup all = (ViewGroup) pager.getChildAt(0);
        // The first page lists all bills, which is three for this account.
        waitFor(() -> titles(rows(all)).size() == 3);

        pager.setCurrentItem(1);
        // The second page is built only after switching to it, so the pager must have it with
        // children before its list is read.
        waitFor(() -> pager.getChildCount() > 1 && ((ViewGroup) pager.getChildAt(1)).getChildCount() > 0);
        ViewGroup income = (ViewGroup) pager.getChildAt(1);
        waitFor(() -> titles(rows(income)).size() == 2);
        // Row 1 of the category menu narrows the income list from two bills to one.
        choose(income, R.id.tv_category, 1);
        waitFor(() -> titles(rows(income)).size() == 1);
        assertEquals("团购收入 双人下午茶套餐", titles(rows(income)).get(0));
        // Row 1 of the date menu switches the month: the label then reads 2026-11 and a different
        // single bill remains.
        choose(income, R.id.tv_date, 1);
        waitFor(() -> titles(rows(income)).contains("团购收入 单人洗剪吹"));
        assertEquals(1, titles(rows(income)).size());
        assertEquals("2026-11", ((TextView) income.findViewById(R.id.tv_date)).getText().toString());
    }

    /**
     * Opens the withdraw screen with a balance extra of 290.80, fills in the account, safe code
     * and amount, and submits. Callers wait for the outcome themselves.
     */
    private WithDrawActivity withdraw(String safeCode, String amount) {
        WithDrawActivity activity = open(WithDrawActivity.class, new Intent().putExtra("balance", "290.80"));
        ((EditText) activity.findViewById(R.id.input_ali_account)).setText("shop@example.com");
        ((EditText) activity.findViewById(R.id.input_safe)).setText(safeCode);
        ((EditText) activity.findViewById(R.id.input_money)).setText(amount);
        activity.findViewById(R.id.btn_submit).performClick();
        return activity;
    }

    @Test
    public void withdrawalLowersBalanceAndIsRecorded() {
        loginAs(5);
        WithDrawActivity activity = withdraw("123456", "100");
        waitFor(activity::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // 290.80 minus 100 leaves 190.80 on the backend account.
        assertEquals("190.80", ((JSONObject) backend("finance/account")).getString("balance"));

        WithDrawRecordsActivity records = open(WithDrawRecordsActivity.class, new Intent());
        RecyclerView list = (RecyclerView) ((ViewGroup) records.findViewById(R.id.refreshView)).getChildAt(0);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void withdrawalAboveBalanceOrWithWrongSafeCodeIsRefused() {
        loginAs(5);
        WithDrawActivity activity = withdraw("654321", "10");
        waitFor(() -> "安全密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // 290.81 is one cent above the balance passed in, so the amount check refuses it even with
        // the right safe code.
        activity = withdraw("123456", "290.81");
        waitFor(() -> "提现金额超过可提现余额".equals(ShadowToast.getTextOfLatestToast()));
        // After both refusals the screen stays open and the backend balance is unchanged.
        assertTrue(!activity.isFinishing());
        assertEquals("290.80", ((JSONObject) backend("finance/account")).getString("balance"));
    }

    @Test
    public void receiveQrCodeShowsTheShopsPaymentCode() throws Exception {
        loginAs(5);
        RecieveQrCodeActivity activity = open(RecieveQrCodeActivity.class, new Intent());
        ImageView code = activity.findViewById(R.id.iv_qr_code);
        waitFor(() -> code.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // The ARGB pixels are copied row by row, with the stride equal to the width, so ZXing can
        // binarize and decode them.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded text must start with the shop.host system property followed by pay/. The
        // text itself is the assertion message, so a failure shows what was decoded.
        assertTrue(text, text.startsWith(System.getProperty("shop.host") + "pay/"));
    }

    @Test
    public void ordersListTheCustomersOrders() {
        loginAs(5);
        OrderManagerActivity activity = open(OrderManagerActivity.class, new Intent());
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.refreshView)).getChildAt(0);
        // The adapter may be attached only when the request returns, so null is checked before the
        // rows are counted.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("购买人：小林", Views.rowText(list, 0, R.id.tv_buyer));
    }
}
