package com.welvotec.shop.dynamic.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.welvotec.lib.view.NoScrollViewPager;

/**
 * A ViewPager whose swipe paging can be turned off (setScrollable(false)).
 */
public class ScrollViewPager extends NoScrollViewPager {

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        setScanScroll(scrollable);
    }
}
