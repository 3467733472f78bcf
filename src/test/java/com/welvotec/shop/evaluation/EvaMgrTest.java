/*
 * Robolectric test that each of the review management screen's three tabs lists only its own
 * reviews, and that a row binds its review text. The titles are read from each tab's adapter data.
 * It reuses DynamicTest.lists with a growing seen list to find the one RecyclerView each newly
 * selected tab adds.
 */
package com.welvotec.shop.evaluation;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.ShopTestBase;
import com.welvotec.shop.college.bean.CourseBean;
import com.welvotec.shop.dynamic.DynamicTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class EvaMgrTest extends ShopTestBase {

    @Test
    public void eachTabListsOnlyItsReviews() {
        loginAs(5);
        EvaMgrActivity activity = open(EvaMgrActivity.class, new Intent());
        List<RecyclerView> seen = new ArrayList<>();
        // Tabs 0 and 1 split the five items between them. Tab 2 lists all five, in tab 0 order and
        // then tab 1 order.
        List<List<String>> expected = Arrays.asList(
                Arrays.asList("洗车套餐", "精致美甲", "双人火锅套餐"),
                Arrays.asList("宠物洗护", "理发单人券"),
                Arrays.asList("洗车套餐", "精致美甲", "双人火锅套餐", "宠物洗护", "理发单人券"));
        for (int tab = 0; tab < 3; tab++) {
            ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(tab);
            List<String> titles = new ArrayList<>();
            // The search covers the whole window. Exactly one unseen list means the selected tab's
            // page has been built.
            waitFor(() -> DynamicTest.lists(activity.getWindow().getDecorView(), seen).size() == 1);
            RecyclerView list = DynamicTest.lists(activity.getWindow().getDecorView(), seen).get(0);
            seen.add(list);
            waitFor(() -> list.getAdapter().getItemCount() > 0);
            // Titles are read from the adapter's data rather than from laid-out rows, so rows off
            // screen are counted too.
            for (Object row : ((RefreshAdapter<?>) list.getAdapter()).getList()) {
                titles.add(((CourseBean) row).getTitle());
            }
            assertEquals(expected.get(tab), titles);
        }
        // rowText binds row 1 of the second tab from the adapter, whether or not that row is on
        // screen.
        assertEquals("发型师手艺好，已回复感谢。", DynamicTest.rowText(seen.get(1), 1, R.id.tv_review));
    }
}
