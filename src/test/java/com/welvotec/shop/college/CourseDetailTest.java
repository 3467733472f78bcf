/*
 * Tests the course detail screen against the test backend: paging comments with the more button,
 * adding a comment through the input dialog, resetting paging when the screen returns to the
 * foreground, and collecting a course and uncollecting it. openCourse opens the screen with the
 * course id as the "id" extra and treats a non-empty title as the sign that the detail request has
 * answered. Rows are read by their tv_content text through rowText.
 */
package com.welvotec.shop.college;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.welvotec.lib.view.dialog.InputDialogFragment;
import com.welvotec.shop.R;
import com.welvotec.shop.ShopTestBase;
import com.welvotec.shop.store.MyCollectionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.welvotec.shop.start.Views.find;
import static com.welvotec.shop.start.Views.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CourseDetailTest extends ShopTestBase {

    CourseDetailActivity openCourse(String id) {
        CourseDetailActivity activity = open(CourseDetailActivity.class, new Intent().putExtra("id", id));
        // The title is filled only from the detail answer, so later lookups see loaded data.
        waitFor(() -> ((TextView) activity.findViewById(R.id.tv_title)).length() > 0);
        return activity;
    }

    @Test
    public void addedCommentShowsFirst() throws Exception {
        loginAs(5);
        CourseDetailActivity activity = openCourse("101");
        RecyclerView comments = activity.findViewById(R.id.list_evaluation);
        assertEquals("讲得清楚", rowText(comments, 0, R.id.tv_content));
        activity.findViewById(R.id.btn_more).performClick();
        // For course 101, one tap on more grows the list to four comments. A second tap hides the
        // button once nothing more is left to load.
        waitFor(() -> comments.getAdapter().getItemCount() == 4);
        assertEquals("很实用，已经在店里试了", rowText(comments, 3, R.id.tv_content));
        activity.findViewById(R.id.btn_more).performClick();
        waitFor(() -> activity.findViewById(R.id.btn_more).getVisibility() == View.GONE);

        activity.findViewById(R.id.tv_add_evalution).performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("InputDialogFragment") != null);
        // The dialog is found by its fragment tag, and its EditText is taken from the dialog's own
        // view tree, not the activity's.
        InputDialogFragment input = (InputDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("InputDialogFragment");
        EditText text = input.requireDialog().findViewById(R.id.input);
        text.setText("案例很实用");
        // Waits out the app's one-click-per-500-ms gate, started by the tap that opened the
        // dialog, before the send action.
        Thread.sleep(550);
        text.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // The new comment must appear at row 0, pushing the previous first comment down to row 1.
        waitFor(() -> "案例很实用".equals(rowText(comments, 0, R.id.tv_content)));
        assertEquals("讲得清楚", rowText(comments, 1, R.id.tv_content));

        // A fresh screen reloads from the backend, so row 0 there proves the comment was stored
        // and not just inserted locally.
        RecyclerView again = openCourse("101").findViewById(R.id.list_evaluation);
        waitFor(() -> again.getAdapter() != null);
        assertEquals("案例很实用", rowText(again, 0, R.id.tv_content));
    }

    @Test
    public void moreCommentsStartAfterTheFirstPageAgainOnReturn() {
        loginAs(5);
        for (int i = 1; i <= 7; i++) {
            // Seven comments are added straight through the backend for course 104.
            backend("course/addComment", "relateId", "104", "type", "1", "content", "第" + i + "条");
        }
        ActivityController<CourseDetailActivity> controller = Robolectric.buildActivity(CourseDetailActivity.class,
                new Intent().putExtra("id", "104")).setup();
        RecyclerView comments = controller.get().findViewById(R.id.list_evaluation);
        View more = controller.get().findViewById(R.id.btn_more);
        waitFor(() -> comments.getAdapter() != null);
        more.performClick();
        // The first page plus one tap on more gives six rows, which means pages of three.
        waitFor(() -> comments.getAdapter().getItemCount() == 6);
        // Going through pause, stop, restart, start and resume, as when returning to the screen,
        // must reload only the first page of three rows.
        controller.pause().stop().restart().start().resume();
        waitFor(() -> comments.getAdapter().getItemCount() == 3);
        more.performClick();
        waitFor(() -> comments.getAdapter().getItemCount() > 3);
        // Row 3 must hold the fourth added comment, so the next tap on more fetches the page after
        // the first one again, rather than continuing from where the list was before the return.
        assertEquals("第4条", rowText(comments, 3, R.id.tv_content));
    }

    @Test
    public void collectingShowsInFavouritesAndUncollectingRemovesIt() {
        loginAs(5);
        TextView favourite = openCourse("103").findViewById(R.id.tv_favority);
        assertEquals("收藏", favourite.getText().toString());
        favourite.performClick();
        // The label changes to the collected text only once the backend has answered.
        waitFor(() -> "已收藏".contentEquals(favourite.getText()));

        MyCollectionActivity favourites = open(MyCollectionActivity.class, new Intent());
        // The list inside the refresh view is located by type.
        RecyclerView rows = find(favourites.findViewById(R.id.refreshView), RecyclerView.class);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertEquals("做好顾客评价管理", rowText(rows, 0, R.id.tv_title));
        TextView reopened = openCourse("103").findViewById(R.id.tv_favority);
        assertEquals("已收藏", reopened.getText().toString());

        reopened.performClick();
        waitFor(() -> "收藏".contentEquals(reopened.getText()));
        // Uncollecting must leave page 1 of the backend's collection list empty.
        assertTrue(((JSONObject) backend("course/collectList", "page", 1)).getJSONArray("list").isEmpty());
    }
}
