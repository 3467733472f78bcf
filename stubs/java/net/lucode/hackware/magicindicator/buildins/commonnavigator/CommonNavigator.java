// Stand-in for MagicIndicator's CommonNavigator (net.lucode.hackware.magicindicator): lays the
// adapter's titles out in a row (equal widths in adjust mode, else natural widths in a horizontal
// scroller), marks the selected one and moves the indicator under it as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Title views hear only onSelected and onDeselected, never the library's onEnter and onLeave, and
 * the indicator gets one title span instead of the library's list of position data.
 */
public class CommonNavigator extends FrameLayout {
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private LinearLayout mTitles;
    private HorizontalScrollView mScroll;
    private IPagerIndicator mIndicator;
    private int mSelected;
    private int mPosition;
    private float mOffset;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        adapter.setObserver(this::build);
        build();
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
        build();
    }

    private void build() {
        removeAllViews();
        mScroll = null;
        if (mAdapter == null) {
            return;
        }
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        mTitles = new LinearLayout(context);
        for (int i = 0; i < mAdapter.getCount(); i++) {
            mTitles.addView((View) mAdapter.getTitleView(context, i), mAdjustMode
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        int width = mAdjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        content.addView(mTitles, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        mIndicator = mAdapter.getIndicator(context);
        if (mIndicator != null) {
            content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mAdjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScroll = new HorizontalScrollView(context);
            mScroll.setHorizontalScrollBarEnabled(false);
            mScroll.setFillViewport(true);
            mScroll.addView(content, new LayoutParams(width, LayoutParams.MATCH_PARENT));
            addView(mScroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(mSelected);
    }

    public void onPageSelected(int position) {
        mSelected = position;
        onPageScrolled(position, 0);
        if (mTitles == null) {
            return;
        }
        int count = mTitles.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitles.getChildAt(i);
            if (i == position) {
                title.onSelected(i, count);
            } else {
                title.onDeselected(i, count);
            }
        }
        if (mScroll != null && position < count) {
            View title = mTitles.getChildAt(position);
            // Centres the selected title only when a page is selected, whereas the library's
            // scroller follows the pager while it scrolls.
            mScroll.smoothScrollTo(title.getLeft() - (mScroll.getWidth() - title.getWidth()) / 2, 0);
        }
    }

    public void onPageScrolled(int position, float offset) {
        mPosition = position;
        mOffset = offset;
        placeIndicator();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        placeIndicator();
    }

    private void placeIndicator() {
        if (mIndicator == null || mTitles == null || mTitles.getChildCount() == 0) {
            return;
        }
        int last = mTitles.getChildCount() - 1;
        View from = mTitles.getChildAt(Math.min(mPosition, last));
        View to = mTitles.getChildAt(Math.min(mPosition + 1, last));
        mIndicator.onTitleSpan(from.getLeft() + (to.getLeft() - from.getLeft()) * mOffset,
                from.getRight() + (to.getRight() - from.getRight()) * mOffset);
    }
}
