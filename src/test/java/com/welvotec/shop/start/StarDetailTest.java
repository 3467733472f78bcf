/*
 * Tests the detail screen of a group-buy item. It checks the price, the open groups and the call
 * button, then joins a group through the confirm dialog and the order screen. The order screen's
 * phone check is tested, and a group that has been joined is refused a second time. A missing item
 * is checked to start nothing, and a group started by this user is checked to show without its own
 * join button. The last test checks that viewed items appear in the recent list. Before each test,
 * login() caches the user from store/center and keeps the username to compare against group
 * owners.
 */
package com.welvotec.shop.start;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.welvotec.lib.http.AppConfig;
import com.welvotec.lib.http.bean.UserBean;
import com.welvotec.shop.R;
import com.welvotec.shop.ShopTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.welvotec.shop.start.Views.click;
import static com.welvotec.shop.start.Views.find;
import static com.welvotec.shop.start.Views.row;
import static com.welvotec.shop.start.Views.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class StarDetailTest extends ShopTestBase {
    /**
     * Username of the logged-in account, compared with the owner shown on a started group.
     */
    String username;

    /** Logged in, with the user bean the home screen caches on the way to these screens. */
    @Before
    public void login() {
        loginAs(5);
        UserBean user = ((JSONObject) backend("store/center")).getObject("info", UserBean.class);
        AppConfig.getInstance().setUserBean(user);
        username = user.getUsername();
    }

    StarDetailActivity openItem(String id) {
        StarDetailActivity activity = open(StarDetailActivity.class, new Intent().putExtra("id", id));
        // The price text is filled only when the detail has loaded, so a non-empty price marks the
        // item as ready.
        waitFor(() -> ((TextView) activity.findViewById(R.id.price)).length() > 0);
        return activity;
    }

    String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Confirms the order screen the intent opens, with the name and mobile; returns it. */
    StartPayActivity order(Intent intent, String mobile) {
        // Fills in a fixed name and the given mobile, then taps the group button on the order
        // screen. Callers check the toast or wait for it to finish.
        StartPayActivity pay = open(StartPayActivity.class, intent);
        ((EditText) pay.findViewById(R.id.edt_name)).setText("张三");
        ((EditText) pay.findViewById(R.id.edt_phone)).setText(mobile);
        pay.findViewById(R.id.lay_gopin).performClick();
        return pay;
    }

    @Test
    public void detailShowsPriceAndOpenGroupsAndJoiningOneOrdersIt() {
        StarDetailActivity detail = openItem("301");
        assertEquals("99.00", text(detail, R.id.price));
        assertEquals("小王", text(detail, R.id.tx_name1));
        assertEquals("阿杰", text(detail, R.id.tx_name2));
        detail.findViewById(R.id.lay_call).performClick();
        // The call row dials the item's shop number.
        assertEquals("tel:02188880001", shadowOf(detail).getNextStartedActivity().getDataString());

        detail.findViewById(R.id.btn_gopin1).performClick();
        // The join confirmation is a dialog fragment tagged "1111", and confirming it starts the
        // order screen.
        waitFor(() -> detail.getSupportFragmentManager().findFragmentByTag("1111") != null);
        ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("1111")).requireDialog()
                .findViewById(R.id.btn_sure).performClick();
        Intent join = shadowOf(detail).getNextStartedActivity();

        // A ten-digit number fails the phone check, so the screen stays open.
        StartPayActivity refused = order(join, "1391234567");
        assertEquals("请输入手机号码！", ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());
        StartPayActivity pay = order(join, "13912345678");
        waitFor(pay::isFinishing);
        assertEquals("提交成功，请保持通讯通畅，等待客服联系！", ShadowToast.getTextOfLatestToast());

        // After the join, the first group is gone: the former second group moves up to the first
        // row and the second row is hidden.
        StarDetailActivity after = openItem("301");
        assertEquals("阿杰", text(after, R.id.tx_name1));
        assertEquals(View.GONE, after.findViewById(R.id.lay_gopin2).getVisibility());
        // Submitting the same join intent again is refused with the group-ended toast.
        order(join, "13912345678");
        waitFor(() -> "该拼团已结束".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void buttonsDoNothingWhileTheDetailIsMissing() {
        // Item 999 does not exist. After its toast neither button starts an activity.
        StarDetailActivity detail = open(StarDetailActivity.class, new Intent().putExtra("id", "999"));
        waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.lay_gopin).performClick();
        detail.findViewById(R.id.lay_call).performClick();
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void aStartedGroupIsListedWithoutAJoinButtonForItsOwner() {
        StarDetailActivity detail = openItem("303");
        // The main group button starts a new group for this item instead of joining one.
        detail.findViewById(R.id.lay_gopin).performClick();
        StartPayActivity pay = order(shadowOf(detail).getNextStartedActivity(), "13912345678");
        waitFor(pay::isFinishing);

        StarDetailActivity after = openItem("303");
        // The new group appears in the second row under this user's name. Its join button is
        // invisible to its owner, while the other group's stays visible.
        assertEquals(username, text(after, R.id.tx_name2));
        assertEquals(View.INVISIBLE, after.findViewById(R.id.btn_gopin2).getVisibility());
        assertEquals(View.VISIBLE, after.findViewById(R.id.btn_gopin1).getVisibility());
    }

    @Test
    public void starItemsOpenTheirDetailAndViewedOnesAreListedAsRecent() throws Exception {
        StartServiceActivity star = open(StartServiceActivity.class, new Intent());
        // The first RecyclerView found inside the pager is the first tab's list.
        RecyclerView items = find(star.findViewById(R.id.viewPager), RecyclerView.class);
        waitFor(() -> items.getAdapter() != null);
        click(row(items, 1));
        Intent coffee = shadowOf(star).getNextStartedActivity();
        assertEquals("302", coffee.getStringExtra("id"));
        ((ViewPager) star.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Lists in the pager are built lazily, so the wait looks through all of them for one with
        // two rows and the expected first title.
        waitFor(() -> Views.all(star.findViewById(R.id.viewPager), RecyclerView.class).stream()
                .anyMatch(list -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                        && "美甲单色套餐".equals(rowText(list, 0, R.id.tv_title))));
        // Viewing item 302 and then 301 makes the recent list show 301 first and 302 second.
        openItem("302");
        openItem("301");

        ResentListActivity recent = open(ResentListActivity.class, new Intent());
        RecyclerView rows = find(recent.findViewById(R.id.refreshView), RecyclerView.class);
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        assertEquals("双人火锅套餐", rowText(rows, 0, R.id.tv_title));
        assertEquals("精品咖啡两杯", rowText(rows, 1, R.id.tv_title));
        click(row(rows, 1));
        // Tapping the second recent row reopens item 302.
        assertEquals("302", shadowOf(recent).getNextStartedActivity().getStringExtra("id"));
    }
}
