/*
 * Robolectric tests for the home screen's four bottom tabs and its startup behaviour. They cover
 * the first tab's home-data lists and shortcuts, one category page of group buys, the trends list
 * and its type switch, and the shop centre's figures and entries. They also cover the privacy
 * dialog, the update offer and the double back-press exit. Each test goes through openHome, shows
 * a tab with tab(i), and compares lists with what the test backend returns for the same call.
 * assertOpens clicks a view and checks which activity that click started.
 */
package com.welvotec.shop.home;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvotec.lib.base.AbsViewHolder;
import com.welvotec.lib.http.AppConfig;
import com.welvotec.lib.sp.SpHelper;
import com.welvotec.shop.R;
import com.welvotec.shop.ShopTestBase;
import com.welvotec.shop.college.CourseDetailActivity;
import com.welvotec.shop.coupon.CouponManagerActivity;
import com.welvotec.shop.coupon.CouponReleaseActivity;
import com.welvotec.shop.coupon.WriteOffListActivity;
import com.welvotec.shop.dynamic.MyDynamicActivity;
import com.welvotec.shop.evaluation.EvaMgrActivity;
import com.welvotec.shop.group.GroupBuyManagerActivity;
import com.welvotec.shop.message.MessageListActivity;
import com.welvotec.shop.order.OrderManagerActivity;
import com.welvotec.shop.purse.PurseActivity;
import com.welvotec.shop.purse.RecieveQrCodeActivity;
import com.welvotec.shop.setting.MyCaptureActivity;
import com.welvotec.shop.setting.SettingActivity;
import com.welvotec.shop.start.ResentListActivity;
import com.welvotec.shop.start.SearchActivity;
import com.welvotec.shop.start.ShangAddActivity;
import com.welvotec.shop.start.ShangDetailActivity;
import com.welvotec.shop.start.ShooclActivity;
import com.welvotec.shop.start.StarDetailActivity;
import com.welvotec.shop.start.StartServiceActivity;
import com.welvotec.shop.store.GalleryMgrActivity;
import com.welvotec.shop.store.MyCollectionActivity;
import com.welvotec.shop.store.MyPromoteActivity;
import com.welvotec.shop.store.ToStarShopActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends ShopTestBase {

    /**
     * Set by openHome, which every test calls before using tab or assertOpens.
     */
    private HomeActivity home;

    private void openHome() {
        loginAs(5);
        home = open(HomeActivity.class, new Intent());
    }

    /** Shows tab i through its bottom button; returns its (lazily built) view holder. */
    private AbsViewHolder tab(int i) {
        ((ViewGroup) home.findViewById(R.id.tab_group)).getChildAt(i).performClick();
        waitFor(() -> true);
        // The private array is read by field name through reflection, so renaming mViewHolders in
        // the activity breaks these tests.
        return ((AbsViewHolder[]) ReflectionHelpers.getField(home, "mViewHolders"))[i];
    }

    /** The view holder of page i of a tab's indicator widget. */
    private static AbsViewHolder page(AbsViewHolder tab, int i) {
        Object widget = ReflectionHelpers.getField(tab, "mIndicatorWidget");
        // getHolders is called through reflection. A page's slot can still be null before that
        // page is built, which is why the shop-centre test checks page(tab, 0) != null first.
        return ((AbsViewHolder[]) ReflectionHelpers.callInstanceMethod(widget, "getHolders"))[i];
    }

    private static Set<String> titles(RecyclerView list, int textId) {
        Set<String> titles = new HashSet<>();
        // Only laid-out children are read, so the set covers the visible rows, not the whole
        // adapter.
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return titles;
    }

    /** The list holds the rows (their key shown in textId), as far as it shows them. */
    private static boolean shows(RecyclerView list, int textId, JSONArray rows, String key) {
        // The item count must match the backend exactly, while the visible titles need only be a
        // subset, since only some rows may be on screen. Requiring at least one child makes sure a
        // layout pass has run. Example: the backend has 6 rows, the adapter count is 6, and 4 rows
        // are laid out with titles all among the 6, so this returns true. An adapter count of 5
        // would return false.
        return list.getAdapter() != null && list.getAdapter().getItemCount() == rows.size()
                && list.getChildCount() > 0 && titles(rows, key).containsAll(titles(list, textId));
    }

    private static Set<String> titles(JSONArray rows, String key) {
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < rows.size(); i++) {
            titles.add(rows.getJSONObject(i).getString(key));
        }
        return titles;
    }

    private void assertOpens(View view, Class<?> screen) throws InterruptedException {
        Thread.sleep(550); // past the rows' 500 ms click throttle (ClickUtil)
        view.performClick();
        // Each call takes the next recorded start. If the click started nothing, next is null and
        // the test errors instead of failing cleanly.
        Intent next = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstTabShowsTheStandInRows() throws Exception {
        openHome();
        // This is the same home-data call the tab makes, fetched here to compare against.
        JSONObject data = backend("goods/homeData");
        AbsViewHolder tab = tab(0);
        RecyclerView courses = tab.findViewById(R.id.grid_shang);
        RecyclerView topset = tab.findViewById(R.id.grid_featured);
        RecyclerView groups = tab.findViewById(R.id.grid_featured1);
        // Each list is matched by title against its own array from the one response.
        waitFor(() -> shows(courses, R.id.tv_title, data.getJSONArray("courseList"), "title")
                && shows(topset, R.id.tv_title, data.getJSONArray("topsetList"), "title")
                && shows(groups, R.id.tv_title, data.getJSONArray("groupList"), "title"));
        // There must be exactly one banner page per bannerList entry.
        assertEquals(data.getJSONArray("bannerList").size(), ((ViewPager) tab.findViewById(R.id.viewPager)).getAdapter().getCount());

        // assertOpens consumes each recorded start, so the shortcut checks do not see each other's
        // intents.
        assertOpens(courses.getChildAt(0), CourseDetailActivity.class);
        assertOpens(groups.getChildAt(0), StarDetailActivity.class);
        assertOpens(tab.findViewById(R.id.lay_star), StartServiceActivity.class);
        assertOpens(tab.findViewById(R.id.tx_search), SearchActivity.class);
        assertOpens(tab.findViewById(R.id.img_message), MessageListActivity.class);
        assertOpens(tab.findViewById(R.id.lay_shang), ShooclActivity.class);
    }

    @Test
    public void firstTabWithoutTofuBlocksStillShowsItsRows() {
        // The seed call returns the previous tofuBlocks value, which finally writes back so later
        // tests see the usual data.
        JSONArray tofu = backend("test/seed", "key", "tofuBlocks", "value", "[]");
        try {
            openHome();
            JSONObject data = backend("goods/homeData");
            RecyclerView courses = tab(0).findViewById(R.id.grid_shang);
            waitFor(() -> shows(courses, R.id.tv_title, data.getJSONArray("courseList"), "title"));
        } finally {
            backend("test/seed", "key", "tofuBlocks", "value", tofu.toJSONString());
        }
    }

    @Test
    public void categoryTabShowsOnlyThatCategory() {
        openHome();
        AbsViewHolder tab = tab(1);
        // classId 0 returns every group buy along with the list of categories.
        JSONArray classes = ((JSONObject) backend("goods/groupptBuyList", "classId", "0")).getJSONArray("groupBuyClass");
        ViewPager pages = tab.findViewById(R.id.viewPager);
        // The pager has one more page than there are categories: the all-items page sits at 0,
        // then one page per category. So category index 1 is page 2.
        waitFor(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == classes.size() + 1);

        JSONObject category = classes.getJSONObject(1);
        pages.setCurrentItem(2);
        RecyclerView grid = page(tab, 2).findViewById(R.id.recyclerView);
        JSONObject expected = backend("goods/groupptBuyList", "classId", category.getString("classId"));
        waitFor(() -> shows(grid, R.id.tv_title, expected.getJSONArray("list"), "title"));
        for (Object item : expected.getJSONArray("list")) {
            assertEquals(category.getIntValue("classId"), ((JSONObject) item).getIntValue("classId"));
        }
        // This fails if the category page shows the unfiltered list, because its count must be
        // below the all-categories count.
        assertTrue(grid.getAdapter().getItemCount() < ((JSONObject) backend("goods/groupptBuyList", "classId", "0")).getJSONArray("list").size());
    }

    @Test
    public void switchingTrendTypeReloadsTheList() throws Exception {
        openHome();
        AbsViewHolder tab = tab(2);
        RecyclerView list = tab.findViewById(R.id.list_shang);
        // Type 1 is checked first, as the list loads it without any click. Clicking img_zhaoshang
        // switches to type 2, and the list must then match the type 2 posts.
        for (int type : new int[]{1, 2}) {
            if (type == 2) {
                tab.findViewById(R.id.img_zhaoshang).performClick();
            }
            JSONArray posts = ((JSONObject) backend("sjdynamic/list", "type", type)).getJSONArray("list");
            waitFor(() -> shows(list, R.id.content, posts, "content"));
        }
        // The checks after the loop run against the type 2 list.
        assertOpens(list.getChildAt(0), ShangDetailActivity.class);
        list.getChildAt(0).findViewById(R.id.tx_call).performClick();
        // The call button starts a dial intent rather than a screen of the app, so only its action
        // is checked.
        assertEquals(Intent.ACTION_DIAL, shadowOf(home.getApplication()).getNextStartedActivity().getAction());
        assertOpens(tab.findViewById(R.id.shang_add), ShangAddActivity.class);
    }

    @Test
    public void shopCentreShowsTodaysWriteOffsAndOpensEachEntry() throws Exception {
        openHome();
        // The first code of order 9001 is written off before the tab opens, so today's figures
        // already include it.
        JSONObject code = ((JSONObject) backend("order/codeList", "orderId", "9001")).getJSONArray("list").getJSONObject(0);
        backend("order/writeOff", "code", code.getString("code"));
        String today = ((JSONObject) backend("store/home")).getJSONObject("todayData").getString("actualPrice");
        AbsViewHolder tab = tab(3);
        // page(tab, 0) stays null until that page exists, so it is checked before its price field
        // is read.
        waitFor(() -> page(tab, 0) != null && today.equals(((TextView) page(tab, 0).findViewById(R.id.tv_actual_price)).getText().toString()));
        String name = ((JSONObject) backend("store/center")).getJSONObject("info").getString("username");
        waitFor(() -> name.equals(((TextView) tab.findViewById(R.id.tx_nick)).getText().toString()));

        // The permission is granted before the loop, since one of the entries opens the capture
        // screen.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // ids and screens are parallel arrays: clicking ids[i] must open screens[i]. Both
        // btn_order_mgr and lay_order lead to the order manager, and kk leads to the message list.
        int[] ids = {R.id.lay_tostar, R.id.container_wallet, R.id.container_promote, R.id.kk, R.id.btn_group_buy,
                R.id.btn_writeoff, R.id.btn_coupon_mgr, R.id.btn_input_code, R.id.btn_scan_code, R.id.lay_resent,
                R.id.btn_payment_qrcode, R.id.btn_order_mgr, R.id.btn_eva_mgr, R.id.btn_gallery_mgr,
                R.id.btn_my_favority, R.id.iv_setting, R.id.lay_trends, R.id.lay_order};
        Class<?>[] screens = {ToStarShopActivity.class, PurseActivity.class, MyPromoteActivity.class,
                MessageListActivity.class, GroupBuyManagerActivity.class, WriteOffListActivity.class,
                CouponManagerActivity.class, CouponReleaseActivity.class, MyCaptureActivity.class,
                ResentListActivity.class, RecieveQrCodeActivity.class, OrderManagerActivity.class,
                EvaMgrActivity.class, GalleryMgrActivity.class, MyCollectionActivity.class, SettingActivity.class,
                MyDynamicActivity.class, OrderManagerActivity.class};
        for (int i = 0; i < ids.length; i++) {
            assertOpens(tab.findViewById(ids[i]), screens[i]);
        }
        // This entry lives on the tab's first page, not on the tab view itself.
        assertOpens(page(tab, 0).findViewById(R.id.container_writeoff_scan), WriteOffListActivity.class);
    }

    @Test
    public void privacyDialogAppearsOnceUntilAgreed() {
        // The stored agreement is cleared so the dialog shows on this start.
        SpHelper.getInstance().setAgreePrivacy(false);
        openHome();
        // Disagreeing asks again (confirm dialog, same tag); agreeing there brings the privacy dialog back.
        for (int id : new int[]{R.id.btn_disagree, R.id.btn_agree, R.id.btn_agree}) {
            waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("PrivacyDialogFragment") != null);
            ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("PrivacyDialogFragment"))
                    .requireDialog().findViewById(id).performClick();
            // Idling lets the click's dismissal and the next dialog be posted before the next
            // round's wait.
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(SpHelper.getInstance().isAgreePrivacy());
        waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("PrivacyDialogFragment") == null);

        // The flag is kept in SpHelper, so a new home screen instance reads it and adds no dialog.
        HomeActivity again = open(HomeActivity.class, new Intent());
        assertNull(again.getSupportFragmentManager().findFragmentByTag("PrivacyDialogFragment"));
    }

    @Test
    public void anOlderVersionIsOfferedTheDownload() {
        // The app's version is set to 0.9.0 through reflection so the version check sees an older
        // version. finally sets the field back to null for later tests.
        ReflectionHelpers.setField(AppConfig.getInstance(), "mVersion", "0.9.0");
        try {
            SpHelper.getInstance().setAgreePrivacy(true);
            openHome();
            waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("UpdateDialog") != null);
            DialogFragment update = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("UpdateDialog");
            update.requireDialog().findViewById(R.id.v_update_btn).performClick();
            Intent download = shadowOf(home.getApplication()).getNextStartedActivity();
            // The download intent's data must be exactly the URL the backend gives for version
            // 0.9.0.
            assertEquals(((JSONObject) backend("plugin/checkVersion", "version", "0.9.0")).getString("downloadUrl"),
                    download.getDataString());
        } finally {
            ReflectionHelpers.setField(AppConfig.getInstance(), "mVersion", null);
        }
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        openHome();
        // The first press only shows a toast and keeps the activity open.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertEquals(home.getString(R.string.home_click_next_exit), ShadowToast.getTextOfLatestToast());
        SecurityManager exitGuard = new SecurityManager() { // the second press ends the process
            // All permission checks are allowed, so the later setSecurityManager(null) in finally
            // is not refused.
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            // System.exit calls checkExit, so throwing here stops the exit and carries the status
            // to the catch below.
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        };
        System.setSecurityManager(exitGuard);
        try {
            home.onBackPressed();
            // This is reached only if no exit was tried.
            fail("the second press did not exit");
        } catch (SecurityException exited) {
            assertEquals("exit 0", exited.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // Since the exception left onBackPressed at the exit call, the activity was finished
        // before exit was called.
        assertTrue(home.isFinishing());
    }
}
