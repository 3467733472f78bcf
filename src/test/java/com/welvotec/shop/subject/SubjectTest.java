/*
 * Opens HotSubjectActivity and SubjectDetailActivity with empty intents through the inherited open
 * helper, then checks that the first shows 热门专题 in titleView and the second has a recycler view.
 */
package com.welvotec.shop.subject;

import android.content.Intent;
import android.widget.TextView;

import com.welvotec.shop.R;
import com.welvotec.shop.ShopTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

public class SubjectTest extends ShopTestBase {

    @Test
    public void hotSubjectScreensOpen() {
        HotSubjectActivity hot = open(HotSubjectActivity.class, new Intent());
        assertEquals("热门专题", ((TextView) hot.findViewById(R.id.titleView)).getText().toString());
        assertNotNull(open(SubjectDetailActivity.class, new Intent()).findViewById(R.id.recycler));
    }
}
