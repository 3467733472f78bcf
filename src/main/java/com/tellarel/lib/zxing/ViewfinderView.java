package com.tellarel.lib.zxing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the scan frame over the camera preview: a dimmed mask around a centred square, its border
 * and a laser line across its middle.
 */
public class ViewfinderView extends View {

    /** The frame's side as a part of the view's shorter side; CaptureHelper crops frames alike. */
    static final float FRAME_RATIO = 0.625f;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static Rect frameRect(int width, int height) {
        int side = (int) (Math.min(width, height) * FRAME_RATIO);
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        Rect frame = frameRect(w, h);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0x60000000);
        canvas.drawRect(0, 0, w, frame.top, mPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mPaint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, mPaint);
        canvas.drawRect(0, frame.bottom, w, h, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(0xFFFF6740);
        canvas.drawRect(frame, mPaint);
        canvas.drawLine(frame.left, frame.centerY(), frame.right, frame.centerY(), mPaint);
    }
}
