package com.welvotec.lib.view;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * An ImageView with rounded corners: 5dp unless the layout sets riv_corner_radius.
 */
public class RoundImageView extends RoundedImageView {

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getMaxCornerRadius() == 0) {
            setCornerRadius(5 * getResources().getDisplayMetrics().density);
        }
    }
}
