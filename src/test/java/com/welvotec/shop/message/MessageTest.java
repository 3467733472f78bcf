/*
 * Drives the message list screen in Robolectric against the test backend. The first test logs in
 * as account 5, waits for a first page of ten rows and scrolls to the end to load two more. It
 * then opens row 1 and checks the detail text. Finally it pauses and resumes the list and waits
 * for that row's title to change from the primary colour to the assist colour. The second test
 * logs in as account 1, which has no messages, and expects the empty view to show while the list
 * is hidden.
 */
package com.welvotec.shop.message;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.shop.R;
import com.welvotec.shop.ShopTestBase;
import com.welvotec.shop.dynamic.DynamicTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MessageTest extends ShopTestBase {

    /**
     * Reads the title colour of the row bound at a position. The row must already be laid out, or
     * the view-holder lookup returns null and this throws.
     */
    static int titleColor(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getCurrentTextColor();
    }

    @Test
    public void listPagesAndAnOpenedMessageReadsAsRead() throws Exception {
        loginAs(5);
        ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class).setup();
        // The list is taken as the first child of the refresh view.
        RecyclerView rows = (RecyclerView) ((ViewGroup) controller.get().findViewById(R.id.refreshView)).getChildAt(0);
        waitFor(() -> rows.getAdapter().getItemCount() == 10 && rows.findViewHolderForAdapterPosition(1) != null);
        // Scrolling far past the last row triggers the next page load, which takes the count from
        // 10 to 12.
        rows.scrollBy(0, 100000);
        waitFor(() -> rows.getAdapter().getItemCount() == 12);

        rows.scrollToPosition(0);
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null);
        // An unopened message's title is drawn in the primary colour.
        int primary = RuntimeEnvironment.getApplication().getColor(R.color.s_c_t_primary);
        assertEquals(primary, titleColor(rows, 1));
        DynamicTest.click(rows.findViewHolderForAdapterPosition(1).itemView);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        MessageDetailActivity detail = open(MessageDetailActivity.class, next);
        waitFor(() -> ((TextView) detail.findViewById(R.id.tv_title)).length() > 0);
        assertEquals("五一活动预告", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("五一活动预告：详情请在商家后台查看，如有疑问请联系平台客服。", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());

        // Pausing and resuming the list screen is what makes it repaint the opened row in the
        // assist colour. The wait polls because the refresh is asynchronous.
        controller.pause().resume();
        int assist = RuntimeEnvironment.getApplication().getColor(R.color.s_c_t_assist);
        waitFor(() -> rows.findViewHolderForAdapterPosition(1) != null && titleColor(rows, 1) == assist);
    }

    @Test
    public void noMessagesShowsTheEmptyView() {
        loginAs(1);
        MessageListActivity activity = open(MessageListActivity.class, new Intent());
        ViewGroup refresh = activity.findViewById(R.id.refreshView);
        // Once the empty view is added, the refresh view has two children: the list at index 0 and
        // the empty view at index 1.
        waitFor(() -> refresh.getChildCount() == 2 && refresh.getChildAt(1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, refresh.getChildAt(0).getVisibility());
    }
}
