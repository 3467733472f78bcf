/*
 * Spaces items in alternating pairs: even positions get the configured right gap and odd positions
 * the configured left gap, and every item gets the configured top and bottom.
 */
package com.welvotec.shop.home.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 首页推荐课程间隔Decoration
 */

public class CourseFeaturedGridSpacesDecoration extends RecyclerView.ItemDecoration {

    private final Rect space;

    public CourseFeaturedGridSpacesDecoration(Rect space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = layoutParams.getViewLayoutPosition();

        // Example: with space (7, 0, 7, 0) px, item 0 gets right 7 and item 1 gets left 7, so 14
        // px separate them, while items 1 and 2 meet with no gap.
        if (position % 2 == 0) {
            rect.left = 0;
            rect.right = space.right;
            rect.bottom = space.bottom;
            rect.top = space.top;
        } else {
            rect.left = space.left;
            rect.right = 0;
            rect.bottom = space.bottom;
            rect.top = space.top;
        }
    }
}
