/*
 * Tests the school screen's course lists against the test backend: opening a class from the menu
 * grid, switching class through the drop-down, and booking the live session, which must still show
 * as booked when the screen is opened again. titles reads the course beans held by the adapter
 * rather than row views, so it needs no layout.
 */
package com.welvotec.shop.college;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvotec.lib.view.list.RefreshAdapter;
import com.welvotec.shop.R;
import com.welvotec.shop.ShopTestBase;
import com.welvotec.shop.college.bean.CourseBean;
import com.welvotec.shop.start.ShooclActivity;

import org.junit.Test;

import java.util.List;
import java.util.stream.Collectors;

import static com.welvotec.shop.start.Views.click;
import static com.welvotec.shop.start.Views.find;
import static com.welvotec.shop.start.Views.row;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CourseListTest extends ShopTestBase {

    static List<String> titles(RefreshAdapter<CourseBean> adapter) {
        return adapter.getList().stream().map(CourseBean::getTitle).collect(Collectors.toList());
    }

    @Test
    public void aClassFromTheMenuOrTheDropDownListsOnlyThatClass() throws Exception {
        loginAs(5);
        ShooclActivity school = open(ShooclActivity.class, new Intent());
        RecyclerView menu = school.findViewById(R.id.grid_menu);
        waitFor(() -> menu.getAdapter() != null);
        // Tapping grid item 1 starts the list screen. Its intent is taken from the school screen's
        // shadow and used to open FeaturedCourseActivity directly.
        click(row(menu, 1));
        FeaturedCourseActivity list = open(FeaturedCourseActivity.class, shadowOf(school).getNextStartedActivity());
        @SuppressWarnings("unchecked")
        RefreshAdapter<CourseBean> courses = (RefreshAdapter<CourseBean>) find(list.findViewById(R.id.refreshView), RecyclerView.class).getAdapter();
        TextView category = list.findViewById(R.id.btn_category);
        // Waits for both the loaded rows and the category label naming the chosen class before
        // comparing titles.
        waitFor(() -> courses.getItemCount() > 0 && "营销推广".contentEquals(category.getText()));
        assertEquals(asList("做好顾客评价管理", "短视频拍摄入门"), titles(courses));

        category.performClick();
        // Picking row 1 of the drop-down sets the label and hides the drop-down at once. The new
        // class's courses only arrive later, which is why they are polled.
        row(list.findViewById(R.id.recyclerView_sort), 1).performClick();
        assertEquals("门店运营", category.getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.container_sort).getVisibility());
        waitFor(() -> titles(courses).equals(asList("门店引流的五个方法", "团购活动怎么定价")));
    }

    @Test
    public void bookingTheLiveShowsItBookedAndStaysBooked() {
        loginAs(5);
        ShooclActivity school = open(ShooclActivity.class, new Intent());
        TextView book = school.findViewById(R.id.btn_live_book);
        waitFor(() -> school.findViewById(R.id.container_live).getVisibility() == View.VISIBLE);
        assertEquals("预约", book.getText().toString());
        book.performClick();
        waitFor(() -> "已预约".contentEquals(book.getText()));

        // A second screen reads the booking from the backend, so the booked label there shows the
        // booking was stored.
        ShooclActivity again = open(ShooclActivity.class, new Intent());
        waitFor(() -> again.findViewById(R.id.container_live).getVisibility() == View.VISIBLE);
        assertEquals("已预约", ((TextView) again.findViewById(R.id.btn_live_book)).getText().toString());
    }
}
