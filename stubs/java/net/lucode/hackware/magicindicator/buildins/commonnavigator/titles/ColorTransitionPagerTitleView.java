// Stand-in for MagicIndicator's ColorTransitionPagerTitleView (net.lucode.hackware.magicindicator):
// a SimplePagerTitleView whose colour fades between normal and selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.animation.ValueAnimator;
import android.content.Context;

/**
 * Fades for a fixed 200 ms on select, where the library blends the colour with the pager's scroll
 * fraction.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    private ValueAnimator mFade;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        fadeTo(mSelectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        fadeTo(mNormalColor);
    }

    private void fadeTo(int color) {
        if (mFade != null) {
            mFade.cancel();
        }
        mFade = ValueAnimator.ofArgb(getCurrentTextColor(), color).setDuration(200);
        mFade.addUpdateListener(a -> setTextColor((int) a.getAnimatedValue()));
        mFade.start();
    }
}
