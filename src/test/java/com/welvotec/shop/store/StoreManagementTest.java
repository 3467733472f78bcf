/*
 * Drives the store-management screens under Robolectric: saving gallery photos, listing and
 * deleting a collected course, the two-page promotion pager, and the star-shop discount editor.
 * Each test signs in with loginAs, opens a screen with start, acts on it through the base class's
 * click, type and text helpers, and waits on conditions with waitFor. Results are checked both on
 * screen and in the answers backend returns, so a change that only updates the view still fails.
 * The explicit sleeps get past the click throttle where a view is clicked directly instead of
 * through the helper.
 */
package com.welvotec.shop.store;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.store.bean.MyCollectionBean;
import com.welvotec.shop.store.bean.PromoteBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StoreManagementTest extends StoreTestBase {

    /**
     * Takes the first child of refreshView and casts it to RecyclerView; if another view comes
     * first in that layout, the cast throws ClassCastException.
     */
    private static RecyclerView rows(android.view.View root) {
        return (RecyclerView) ((ViewGroup) root.findViewById(R.id.refreshView)).getChildAt(0);
    }

    @Test
    public void galleryPhotosSavedComeBackOnReopening() throws Exception {
        loginAs(5);
        GalleryMgrActivity gallery = start(GalleryMgrActivity.class);
        // Writes a JPEG and picks it through the photo picker; see addPhoto.
        addPhoto(gallery, "shopfront.jpg");
        click(gallery, R.id.btn_submit);
        // Waiting for the screen to finish makes sure the save round trip is over before the
        // screen is opened again.
        waitFor(gallery::isFinishing);

        // Opened with start, not next, so this second instance loads its photos anew and shares no
        // state with the first.
        GalleryMgrActivity again = start(GalleryMgrActivity.class);
        BGASortableNinePhotoLayout photos = again.findViewById(R.id.snpl_moment_add_photos);
        waitFor(() -> photos.getItemCount() == 1);
        // An http prefix shows that the reopened screen lists the uploaded address rather than the
        // local file path that was picked.
        assertTrue(photos.getData().get(0).startsWith("http"));
    }

    /** A save that fails (no store yet) leaves nothing stale: a photo added afterwards is saved too. */
    @Test
    public void galleryPhotoAddedAfterAFailedSaveIsSavedToo() throws Exception {
        loginAs(1);
        GalleryMgrActivity gallery = start(GalleryMgrActivity.class);
        addPhoto(gallery, "one.jpg");
        // Clears earlier toasts, because waitForToast only compares the latest toast and an older
        // toast with the same text would otherwise match at once.
        ShadowToast.reset();
        click(gallery, R.id.btn_submit);
        waitForToast("请先创建店铺");
        // The store is created straight on the backend while the screen stays open, so the second
        // submit runs on the state left by the failed one.
        backend("shop/add", "shopName", "小馆", "oneClass", "101", "address", "武侯祠", "telephone", "13800001111");
        addPhoto(gallery, "two.jpg");
        click(gallery, R.id.btn_submit);
        waitFor(gallery::isFinishing);
        // Both photos must reach the backend, so the count is 2: one photo would mean the second
        // save dropped the one from the failed attempt.
        assertEquals(2, ((JSONArray) ((JSONObject) backend("store/photo")).get("list")).size());
    }

    /**
     * Writes a 40x30 JPEG into the public Pictures folder so the picker lists it by file name,
     * taps the "+" cell, picks the file and confirms; back then asserts that the picker finished
     * and passes its result to the gallery.
     */
    private void addPhoto(GalleryMgrActivity gallery, String name) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, name))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        clickText(gallery.findViewById(R.id.snpl_moment_add_photos), "+");
        BGAPhotoPickerActivity picker = next(gallery, BGAPhotoPickerActivity.class);
        clickText(picker.getWindow().getDecorView(), name);
        clickText(picker.getWindow().getDecorView(), "完成");
        back(picker, gallery);
    }

    @Test
    public void collectedCourseIsListedAndDeletingRemovesIt() throws Exception {
        loginAs(5);
        // The collection is created on the backend before the screen opens, so the first load
        // already lists it.
        backend("course/collect", "relateId", "101", "type", "1", "operateType", "1");
        MyCollectionActivity favourites = start(MyCollectionActivity.class);
        RecyclerView list = rows(favourites.getWindow().getDecorView());
        // Also waits until row 0 has a view holder, because its iv_select is clicked directly
        // below.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("门店引流的五个方法", ((MyCollectionBean) ((RefreshAdapter<?>) list.getAdapter()).getList().get(0)).getTitle());

        click(favourites, R.id.tv_title_right);
        // The row click below skips the helper, so this sleep gets past the click throttle that
        // follows the title-bar click.
        Thread.sleep(550);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_select).performClick();
        // The delete button text carries the number of selected rows, here 1.
        assertEquals("删除(1)", text(favourites, R.id.btn_del));
        click(favourites, R.id.btn_del);
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // The backend list is checked as well, so the delete must reach the server and not only
        // empty the adapter.
        assertEquals(0, ((JSONArray) ((JSONObject) backend("course/collectList")).get("list")).size());
    }

    @Test
    public void promotionShowsStatsAndBothLists() {
        loginAs(5);
        MyPromoteActivity promote = start(MyPromoteActivity.class);
        ViewPager pager = promote.findViewById(R.id.viewPager);
        // The pager builds its pages later, so this waits until page 0 has its content view before
        // reading from it.
        waitFor(() -> ((ViewGroup) pager.getChildAt(0)).getChildCount() > 0);
        // The first child of the page holds the member count and the list.
        ViewGroup members = (ViewGroup) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
        assertEquals("2", ((TextView) members.findViewById(R.id.tv_member_num)).getText().toString());
        waitFor(() -> rows(members).getAdapter().getItemCount() == 2);

        pager.setCurrentItem(1);
        // Page 1 exists only after the pager moves to it, so this waits for both the page and its
        // content.
        waitFor(() -> pager.getChildCount() > 1 && ((ViewGroup) pager.getChildAt(1)).getChildCount() > 0);
        ViewGroup stores = (ViewGroup) ((ViewGroup) pager.getChildAt(1)).getChildAt(0);
        assertEquals("1", ((TextView) stores.findViewById(R.id.tv_member_num)).getText().toString());
        waitFor(() -> rows(stores).getAdapter().getItemCount() == 1);
        assertEquals("街角咖啡", ((PromoteBean) ((RefreshAdapter<?>) rows(stores).getAdapter()).getList().get(0)).getName());
        stores.findViewById(R.id.btn_promote).performClick();
        // Idling lets the dialog fragment commit before it is looked up by its tag.
        idle();
        assertTrue(promote.getSupportFragmentManager().findFragmentByTag("ShareDialogFragment").isAdded());
    }

    @Test
    public void starShopDiscountStaysWithinBoundsAndApplyingShowsPending() {
        loginAs(5);
        ToStarShopActivity star = start(ToStarShopActivity.class);
        // The button text shows only after the star rights have loaded; clicking before that would
        // test the editor without them.
        waitFor(() -> "申请星级店铺".equals(text(star, R.id.btn_appleStar)));
        click(star, R.id.btn_appleStar);
        assertEquals("9.8", text(star, R.id.input_discount));
        click(star, R.id.btn_add);
        // With the value at its upper bound of 9.8, one add leaves it at 9.8.
        assertEquals("9.8", text(star, R.id.input_discount));
        type(star, R.id.input_discount, "9.9");
        // A typed 9.9 is above the bound and is not kept, so the field still reads 9.8.
        assertEquals("9.8", text(star, R.id.input_discount));
        // Twenty steps of 0.1 down from 9.8 would reach 7.8, but the value stops at its lower
        // bound of 8.0.
        for (int i = 0; i < 20; i++) {
            click(star, R.id.btn_reduce);
        }
        assertEquals("8.0", text(star, R.id.input_discount));
        // One add from 8.0 gives 8.1, the value sent with the application.
        click(star, R.id.btn_add);
        click(star, R.id.btn_appleStar);
        waitFor(() -> "审核中".equals(text(star, R.id.btn_appleStar)));
        // The backend's star-rights status must read 1 after applying.
        assertEquals(1, ((JSONObject) backend("shop/starRight")).getIntValue("status"));
    }

    /** Without the star rights (no shop yet) the editor still steps from its defaults and takes a lone point. */
    @Test
    public void starShopEditorWorksBeforeTheRightsArrive() {
        loginAs(1);
        ToStarShopActivity star = start(ToStarShopActivity.class);
        waitForToast("请先创建店铺");
        click(star, R.id.btn_appleStar);
        // Without the rights the editor starts from 9.8 too, so one step down gives 9.7.
        click(star, R.id.btn_reduce);
        assertEquals("9.7", text(star, R.id.input_discount));
        // A lone point is kept as typed rather than rejected or cleared.
        type(star, R.id.input_discount, ".");
        assertEquals(".", text(star, R.id.input_discount));
    }
}
