/*
 * Base for clickable text spans that draws the link in the theme colour with no underline;
 * subclasses supply only onClick.
 */
package com.welvotec.shop.common;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import com.welvotec.lib.basic.ResUtil;
import com.welvotec.shop.R;

public abstract class Clickable extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint paint) {
        super.updateDrawState(paint);
        paint.setColor(ResUtil.getColor(R.color.s_c_theme));
        paint.setUnderlineText(false);
    }
}
