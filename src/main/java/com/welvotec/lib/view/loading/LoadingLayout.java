/*
 * Frame layout that can cover its own children with a full-size panel holding a centred spinner.
 * The panel is built on the first showLoading call and reused afterwards. showContent only hides
 * the panel, so it stays a child.
 */
package com.welvotec.lib.view.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.welvotec.lib.view.R;

/**
 * Lays a loading cover (a spinner) over its content; showContent() takes it away.
 */
public class LoadingLayout extends FrameLayout {
    private FrameLayout mLoadingView;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        // Built lazily, once; later calls just make the existing panel visible again.
        if (mLoadingView == null) {
            mLoadingView = new FrameLayout(getContext());
            mLoadingView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.s_c_bg));
            // Clickable so taps on the cover are consumed and do not reach the content beneath it.
            mLoadingView.setClickable(true);
            mLoadingView.addView(new ProgressBar(getContext()),
                    new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            addView(mLoadingView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }
        mLoadingView.setVisibility(VISIBLE);
        // Children added after the cover would otherwise draw over it.
        mLoadingView.bringToFront();
    }

    public void showContent() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(GONE);
        }
    }
}
