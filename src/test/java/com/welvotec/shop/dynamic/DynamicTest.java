/*
 * Robolectric tests for the shop's posts feature: publishing an image post and a video post from
 * the personal posts screen, seeing them sorted into three tabs, previewing them, and deleting one
 * in edit mode, plus upload cancellation and the check that an image is required. Posts go in
 * either through the real publish screens or straight through backend(...) from ShopTestBase, and
 * the tests then read back what the lists show. The static helpers click, lists and rowText are
 * also used by other test classes. lists depends on the caller's growing seen list to pick out the
 * one RecyclerView that a newly shown ViewPager page adds.
 */
package com.welvotec.shop.dynamic;

import android.app.AlertDialog;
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
import com.tellarel.lib.liteav.TCVideoPreviewActivity;
import com.tellarel.lib.liteav.TCVideoRecordActivity;
import com.welvotec.shop.R;
import com.welvotec.shop.ShopTestBase;
import com.welvotec.shop.common.upload.UploadBean;
import com.welvotec.shop.common.upload.UploadImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DynamicTest extends ShopTestBase {

    /** Clicks after the app-wide 500 ms click throttle (ClickUtil) has passed. */
    public static void click(View view) throws InterruptedException {
        // The sleep comes before the click so that it also covers a click made just earlier
        // somewhere else. Without it, a second click inside the window would be ignored, and the
        // test would then wait on a screen that never opens.
        Thread.sleep(550);
        view.performClick();
    }

    /** The RecyclerViews under root that are not in seen. */
    public static List<RecyclerView> lists(View root, List<RecyclerView> seen) {
        List<RecyclerView> found = new ArrayList<>();
        // A RecyclerView counts as a leaf here, and its rows are not searched. A RecyclerView that
        // is already in seen falls through to the ViewGroup branch, so its rows are scanned
        // instead.
        if (root instanceof RecyclerView && !seen.contains(root)) {
            found.add((RecyclerView) root);
        } else if (root instanceof ViewGroup) {
            // The search is depth-first in child order, so results come back in layout order. A
            // ViewPager can hold more than one page's list at a time, which is why callers filter
            // with seen.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(lists(((ViewGroup) root).getChildAt(i), seen));
            }
        }
        return found;
    }

    /** The text of view id in row position of the list, bound as the adapter binds it. */
    public static String rowText(RecyclerView list, int position, int id) {
        // A fresh holder of view type 0 is created and bound, rather than reading an on-screen
        // row. This works for positions that are not laid out and for lists on pages that are off
        // screen, as long as type-0 rows contain the id.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /**
     * A throwaway instance is created only to reach the inherited instance method backend from
     * this static helper. Type 0 returns posts of every kind: after the video is deleted, it holds
     * just the image post, and that post has type 1.
     */
    static JSONArray posts(int type) {
        return ((JSONObject) new DynamicTest().backend("dynamic/list", "type", type)).getJSONArray("list");
    }

    /** Opens the publish screen through MyDynamicDialog's button. */
    PublishDynamicActivity publishScreen(MyDynamicActivity mine, int button) throws Exception {
        // The dialog fragment is added after the click, not during it, so the test waits for its
        // tag before reaching into its dialog.
        click(mine.findViewById(R.id.btn_publish));
        waitFor(() -> mine.getSupportFragmentManager().findFragmentByTag("MyDynamicDialog") != null);
        ((DialogFragment) mine.getSupportFragmentManager().findFragmentByTag("MyDynamicDialog")).getDialog().findViewById(button).performClick();
        // open is given the intent that the dialog button recorded, so whatever that intent
        // carries decides which publish mode the screen starts in.
        return open(PublishDynamicActivity.class, shadowOf(mine).getNextStartedActivity());
    }

    /**
     * This returns only once the publish screen finishes, which the tests take as the post having
     * been sent. A failed check on the screen would leave it open and the wait unsatisfied.
     */
    void submit(PublishDynamicActivity publish, String content) throws Exception {
        ((TextView) publish.findViewById(R.id.input_content)).setText(content);
        click(publish.findViewById(R.id.btn_submit));
        waitFor(publish::isFinishing);
    }

    /** View id of the first row, once the list has laid it out. */
    View first(RecyclerView list, int id) {
        // Rows are laid out only after the adapter has data, so position 0 may have no holder yet
        // right after a tab switch.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    @Test
    public void publishedPostsShowInTheirTabsAndEditModeDeletes() throws Exception {
        loginAs(5);
        // setup() runs create, start and resume, so the screen accepts clicks right away. The
        // controller is kept so the screen can be paused and resumed later.
        ActivityController<MyDynamicActivity> controller = Robolectric.buildActivity(MyDynamicActivity.class).setup();
        MyDynamicActivity mine = controller.get();

        PublishDynamicActivity images = publishScreen(mine, R.id.btn_pic);
        // The photo only has to exist as a file on disk. Three bytes are written so that the file
        // is not empty.
        File photo = File.createTempFile("post", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ((BGASortableNinePhotoLayout) images.findViewById(R.id.snpl_moment_add_photos)).setData(Collections.singletonList(photo.getPath()));
        submit(images, "店庆图片");

        PublishDynamicActivity video = publishScreen(mine, R.id.btn_video);
        click(video.findViewById(R.id.iv_video));
        // Item 0 of the chooser dialog starts video recording; the record screen is then built
        // from the intent it recorded.
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        TCVideoRecordActivity record = open(TCVideoRecordActivity.class, shadowOf(video).getNextStartedActivity());
        // The record screen is already finishing when it opens, and the publish screen now shows
        // its play button, meaning a video is attached.
        assertTrue(record.isFinishing());
        assertEquals(View.VISIBLE, video.findViewById(R.id.btn_play).getVisibility());
        submit(video, "店庆视频");

        // The screen is paused and resumed before the tabs are read. The checks below expect the
        // lists to hold both posts published above.
        controller.pause().resume();
        ViewPager pager = mine.findViewById(R.id.viewPager);
        List<RecyclerView> seen = new ArrayList<>();
        // Each tab switch builds a page whose list is the only one not yet in seen. Adding that
        // list to seen lets the next tab's search find only its own list. The counts below show
        // the tab order: all posts, then image posts, then video posts.
        for (int tab = 0; tab < 3; tab++) {
            pager.setCurrentItem(tab);
            // The wait requires exactly one new list that already has rows, because an empty list
            // may still be loading.
            waitFor(() -> lists(pager, seen).size() == 1 && lists(pager, seen).get(0).getAdapter().getItemCount() > 0);
            seen.add(lists(pager, seen).get(0));
        }
        assertEquals(2, seen.get(0).getAdapter().getItemCount());
        assertEquals("店庆图片", rowText(seen.get(1), 0, R.id.tv_title));
        assertEquals(1, seen.get(1).getAdapter().getItemCount());
        assertEquals("店庆视频", rowText(seen.get(2), 0, R.id.tv_title));
        assertEquals(1, seen.get(2).getAdapter().getItemCount());

        click(first(seen.get(1), R.id.iv_thumb));
        // The photo preview start is recorded on the posts screen itself.
        assertEquals(BGAPhotoPreviewActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        RecyclerView videos = seen.get(2);
        click(first(videos, R.id.iv_thumb));
        // This start is read from the application rather than from the activity, because that is
        // where it is recorded.
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TCVideoPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertTrue(preview.getStringExtra(TCVideoPreviewActivity.VIDEO_PATH).endsWith(".mp4"));

        // The right-hand title button switches the lists into edit mode, where each row shows a
        // choose box.
        click(mine.findViewById(R.id.tv_title_right));
        click(first(videos, R.id.iv_choose));
        // The delete button's label counts the chosen rows; here it shows 1.
        assertEquals("删除(1)", ((TextView) mine.findViewById(R.id.btn_del)).getText().toString());
        click(mine.findViewById(R.id.btn_del));
        // Deletion goes through the backend, so both the empty video tab and posts(0) reflect it.
        // Only the image post (type 1) is left.
        waitFor(() -> videos.getAdapter().getItemCount() == 0);
        assertEquals(1, posts(0).size());
        assertEquals(1, posts(0).getJSONObject(0).getIntValue("type"));
    }

    @Test
    public void photoPostFurtherDownPreviewsFromItsFirstImage() throws Exception {
        loginAs(5);
        for (String content : Arrays.asList("图一", "图二")) {
            // Two image posts are put in directly through the backend. Each has one image URL in
            // graphic and its own text as content.
            backend("dynamic/publish", "type", 1, "graphic", "http://img.example/" + content + ".jpg", "content", content);
        }
        MyDynamicActivity mine = open(MyDynamicActivity.class, new Intent());
        View pager = mine.findViewById(R.id.viewPager);
        // A new, empty seen list is used each time, so no list is excluded and get(0) is the first
        // list in layout order. The wait lasts until that list has laid out its second row.
        waitFor(() -> !lists(pager, new ArrayList<>()).isEmpty()
                && lists(pager, new ArrayList<>()).get(0).findViewHolderForAdapterPosition(1) != null);
        RecyclerView posts = lists(pager, new ArrayList<>()).get(0);
        // Row 1 is the second post. Its preview must carry only that post's single image and start
        // at index 0, not at an offset into all the images.
        click(posts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_thumb));
        Intent preview = shadowOf(mine).getNextStartedActivity();
        assertEquals(1, preview.getStringArrayListExtra("previewPhotos").size());
        assertEquals(0, preview.getIntExtra("currentPosition", -1));
    }

    @Test
    public void uploadCancelledWhileCompressingReportsNothing() throws Exception {
        File photo = File.createTempFile("post", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        boolean[] reported = {false};
        UploadImpl upload = new UploadImpl(RuntimeEnvironment.getApplication());
        upload.upload(new ArrayList<>(Collections.singletonList(new UploadBean(photo, 0))), "", true,
                (list, ok) -> reported[0] = true);
        upload.cancelUpload();
        // The sleep gives background work time to end. Idling the main looper then runs anything
        // it posted, so a late report would be caught by the assertion.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(reported[0]);
    }

    @Test
    public void publishingWithoutImageShowsTheMessageAndSendsNothing() throws Exception {
        loginAs(5);
        // The screen is opened with an empty intent, so no image is chosen.
        PublishDynamicActivity publish = open(PublishDynamicActivity.class, new Intent());
        ((TextView) publish.findViewById(R.id.input_content)).setText("没有图片");
        click(publish.findViewById(R.id.btn_submit));
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());
        // Besides the message, the backend must hold no posts of any type.
        assertEquals(0, posts(0).size());
    }
}
