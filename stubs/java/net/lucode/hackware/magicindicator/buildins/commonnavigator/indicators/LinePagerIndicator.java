// Stand-in for MagicIndicator's LinePagerIndicator (net.lucode.hackware.magicindicator): a line
// along the bottom under the current title, as wide as the title or, in MODE_EXACTLY, of a fixed
// width centred under it.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_EXACTLY = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mMode;
    private float mLineWidth;
    private float mLineHeight;
    private float mRoundRadius;
    private float mLeft;
    private float mRight;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    /** The line is drawn in the first colour given. */
    public void setColors(int... colors) {
        mPaint.setColor(colors[0]);
        invalidate();
    }

    @Override
    public void onTitleSpan(float left, float right) {
        mLeft = left;
        mRight = right;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = mMode == MODE_EXACTLY ? mLineWidth : mRight - mLeft;
        float center = (mLeft + mRight) / 2;
        canvas.drawRoundRect(center - width / 2, getHeight() - mLineHeight, center + width / 2, getHeight(),
                mRoundRadius, mRoundRadius, mPaint);
    }
}
