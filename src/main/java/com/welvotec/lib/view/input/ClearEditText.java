/*
 * Keeps a close icon as the right compound drawable while the field has focus and text. The icon
 * is updated after every text change and on every focus change, and releasing a tap over the icon
 * area clears the text. Left, top and bottom drawables set elsewhere are kept.
 */
package com.welvotec.lib.view.input;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * An EditText that shows a clear mark at its right end while it has focus and text; tapping the
 * mark empties it.
 */
public class ClearEditText extends AppCompatEditText {
    private final Drawable mClear;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The system clear icon, given square bounds as tall as the text size.
        mClear = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        // setCompoundDrawables needs bounds already set, unlike the WithIntrinsicBounds variant.
        mClear.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClear();
            }
        });
    }

    private void updateClear() {
        Drawable[] d = getCompoundDrawables();
        // Keeps the other three drawables and sets or removes only the right one.
        setCompoundDrawables(d[0], d[1], hasFocus() && length() > 0 ? mClear : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Skips the update while mClear is still unassigned.
        if (mClear != null) {
            updateClear();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on release, and only while the icon is shown. The hit area is the icon's width
        // to the left of the right padding: with width 600, right padding 20 and icon 40, any x of
        // 540 or more counts.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClear.getBounds().width()) {
            // Emptying the text triggers afterTextChanged, which hides the icon again.
            setText("");
            // Returning true skips the superclass handling of this release.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
