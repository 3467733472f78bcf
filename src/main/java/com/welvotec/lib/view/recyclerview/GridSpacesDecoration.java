/*
 * Item decoration that gives positions 0 and 1, and the trailing one or two positions, offsets
 * from the edge rectangle, and gives every other item the spacing rectangle.
 */
package com.welvotec.lib.view.recyclerview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacesDecoration extends RecyclerView.ItemDecoration{
    private final Rect space;
    private final Rect firstAndlastRect;

    public GridSpacesDecoration(Rect space, Rect firstAndlastRect) {
        this.space = space;
        this.firstAndlastRect = firstAndlastRect;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        //Item的位置
        int position = ((RecyclerView.LayoutParams)view.getLayoutParams()).getViewLayoutPosition();
        int itemCount = parent.getAdapter().getItemCount();

        // Positions 0 and 1 are tested before the last-item check, so a list of one or two items
        // gets the full edge rectangle.
        if(position == 0 || position == 1){
            rect.left = firstAndlastRect.left;
            rect.right = firstAndlastRect.right;
            rect.bottom = firstAndlastRect.bottom;
            rect.top = firstAndlastRect.top;
        }else if(position == itemCount-1){
            rect.left = firstAndlastRect.left;
            rect.right = firstAndlastRect.right;
            // The last item's bottom offset reuses the edge rectangle's top value, and its top
            // offset is zero.
            rect.bottom = firstAndlastRect.top;
            rect.top = 0;
        }else {
            // With an even count the second-to-last item is treated like the last one; for
            // example, 6 items gives positions 4 and 5 edge offsets, while 5 items gives only
            // position 4.
            if(itemCount%2==0 && position == itemCount-2){
                rect.left = firstAndlastRect.left;
                rect.right = firstAndlastRect.right;
                rect.bottom = firstAndlastRect.top;
                rect.top = 0;
            }else {
                setOutRect(rect,space);
            }
        }
    }



    private void setOutRect(Rect rect, Rect spaceRect) {
        rect.left = spaceRect.left;
        rect.right = spaceRect.right;
        rect.bottom = spaceRect.bottom;
        rect.top = spaceRect.top;
    }
}
