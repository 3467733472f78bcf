/*
 * Checks searching. A word matching one title lists that item, and tapping the row opens it with
 * id 302. The word is saved and shown in the history flow on the next visit. A word with no match
 * shows the empty image instead of the list. History is stored with the newest word first.
 */
package com.welvotec.shop.start;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.sp.SpUtil;
import com.welvotec.lib.view.XCFlowLayout;
import com.welvotec.shop.R;
import com.welvotec.shop.ShopTestBase;

import org.junit.Test;

import java.util.Arrays;

import static com.welvotec.shop.start.Views.click;
import static com.welvotec.shop.start.Views.row;
import static com.welvotec.shop.start.Views.rowText;
import static com.welvotec.shop.start.Views.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends ShopTestBase {

    /**
     * Types the word and taps the search button. Results arrive asynchronously, so callers wait
     * for them.
     */
    void search(SearchActivity activity, String word) {
        ((EditText) activity.findViewById(R.id.edt_search)).setText(word);
        activity.findViewById(R.id.tx_search).performClick();
    }

    @Test
    public void searchFindsItemsByTitleKeepsTheWordAndShowsEmptyView() throws Exception {
        loginAs(5);
        SearchActivity activity = open(SearchActivity.class, new Intent());
        search(activity, "咖啡");
        RecyclerView results = activity.findViewById(R.id.recyclerView);
        waitFor(() -> results.getAdapter() != null);
        assertEquals(1, results.getAdapter().getItemCount());
        assertEquals("精品咖啡两杯", rowText(results, 0, R.id.tv_title));
        click(row(results, 0));
        assertEquals("302", shadowOf(activity).getNextStartedActivity().getStringExtra("id"));

        // A new search screen must show the word searched on the previous screen in its history
        // flow.
        SearchActivity again = open(SearchActivity.class, new Intent());
        assertNotNull(withText(again.findViewById(R.id.xcflow), "咖啡"));
        search(again, "游泳");
        // With no match the empty image is shown and the result list is hidden.
        waitFor(() -> again.findViewById(R.id.img_none).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.recyclerView).getVisibility());
        search(again, "火锅");
        // Three searches give the history in reverse order: the last word comes first and the
        // first word comes last.
        assertEquals(Arrays.asList("火锅", "游泳", "咖啡"), SpUtil.getInstance().getStringlist("history"));
    }
}
