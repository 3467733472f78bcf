/*
 * Item decoration that sets each grid item's insets by whether its staggered-grid span index is
 * even or odd.
 */
package com.welvotec.shop.dynamic.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.welvotec.lib.basic.DpUtil;

//网格间隔
public class MyDynamicSpacesDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // Even span (e.g. 0) gets 17dp left and no right inset; odd span (e.g. 1) gets 5dp left
        // and 15dp right; every item gets 5dp on top. The cast requires a
        // StaggeredGridLayoutManager.
        if((layoutParams.getSpanIndex() & 1) ==0){
            outRect.left= DpUtil.dp2px(17);
            outRect.right=0;
        }else{
            outRect.left= DpUtil.dp2px(5);
            outRect.right= DpUtil.dp2px(15);
        }
        outRect.top= DpUtil.dp2px(5);
    }
}
