/*
 * Scans barcodes from the camera preview for a host activity that calls onCreate, onResume,
 * onPause and onDestroy. onResume opens the camera and asks for a frame; each frame comes back on
 * the camera's thread to onPreviewFrame. A frame is decoded inside the viewfinder crop, or the
 * whole frame, optionally also rotated and inverted, and another frame is requested when nothing
 * is found. A found text is posted to the main thread, where onResult vibrates and either keeps
 * scanning, lets the callback handle it, or returns it to the caller and finishes. mDecoding,
 * shared by both threads, gates all of this.
 */
package com.tellarel.lib.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.tellarel.lib.zxing.camera.CameraManager;

import java.util.EnumMap;
import java.util.Map;

/**
 * Drives the scanner screen: the camera preview, decoding its frames with ZXing, vibration, the
 * torch button and pinch zoom. A decoded text goes to the {@link OnCaptureCallback}; when that does
 * not handle it, the scanner returns it as {@link #SCAN_RESULT} and finishes.
 */
public class CaptureHelper implements CameraManager.PreviewCallback {

    /**
     * Intent extra key of the decoded text in the activity result.
     */
    public static final String SCAN_RESULT = "SCAN_RESULT";

    private final Activity mActivity;
    private final SurfaceView mSurfaceView;
    private final View mIvTorch;
    private final CameraManager mCameraManager;
    /**
     * Posts results from the camera thread to the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One reader serves every decode; its hints are set in onCreate.
     */
    private final MultiFormatReader mReader = new MultiFormatReader();
    private OnCaptureCallback mCallback;
    private boolean mVibrate;
    private boolean mFullScreenScan;
    private boolean mSupportVerticalCode;
    private boolean mSupportLuminanceInvert;
    private boolean mContinuousScan;
    /**
     * Volatile because the main thread writes it and the camera thread reads it in onPreviewFrame.
     */
    private volatile boolean mDecoding;
    /**
     * Finger distance at the previous two-finger event; 0 means there is no earlier distance to
     * compare.
     */
    private float mLastSpacing;

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView, View ivTorch) {
        mActivity = activity;
        mSurfaceView = surfaceView;
        mIvTorch = ivTorch;
        mCameraManager = new CameraManager(activity);
    }

    public CaptureHelper setOnCaptureCallback(OnCaptureCallback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * TRY_HARDER trades speed for accuracy, and the UTF-8 character set sets how byte content in
     * codes is read.
     */
    public void onCreate() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        mReader.setHints(hints);
        // The button's selected state is the torch state, toggled on each click.
        mIvTorch.setOnClickListener(v -> {
            v.setSelected(!v.isSelected());
            mCameraManager.setTorch(v.isSelected());
        });
    }

    public void onResume() {
        // Open, start, then request, because a frame can only be requested from a running preview.
        mCameraManager.openDriver(mSurfaceView.getHolder());
        mCameraManager.startPreview();
        restartPreviewAndDecode();
    }

    public void onPause() {
        // Cleared first, so a frame still arriving from the camera is dropped instead of decoded.
        mDecoding = false;
        mCameraManager.stopPreview();
        mCameraManager.closeDriver();
    }

    public void onDestroy() {
        // Drops a posted result that has not run yet, so nothing touches the activity after it is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    /** Pinch with two fingers to zoom in or out. */
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that is not exactly two fingers ends the pinch, so the next pinch starts
        // without a stale distance.
        if (event.getPointerCount() != 2) {
            mLastSpacing = 0;
            return false;
        }
        float spacing = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
        // Zooms one step per move, e.g. fingers 250 px apart moving to 300 px zoom in; the first
        // two-finger event only records the distance.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mLastSpacing > 0 && spacing != mLastSpacing) {
            mCameraManager.zoom(spacing > mLastSpacing);
        }
        mLastSpacing = spacing;
        return true;
    }

    public CaptureHelper vibrate(boolean vibrate) {
        mVibrate = vibrate;
        return this;
    }

    public CaptureHelper fullScreenScan(boolean fullScreenScan) {
        mFullScreenScan = fullScreenScan;
        return this;
    }

    public CaptureHelper supportVerticalCode(boolean supportVerticalCode) {
        mSupportVerticalCode = supportVerticalCode;
        return this;
    }

    public CaptureHelper supportLuminanceInvert(boolean supportLuminanceInvert) {
        mSupportLuminanceInvert = supportLuminanceInvert;
        return this;
    }

    public CaptureHelper continuousScan(boolean continuousScan) {
        mContinuousScan = continuousScan;
        return this;
    }

    /** Asks the camera for frames again until one decodes. */
    public void restartPreviewAndDecode() {
        // Set before the request, so the frame that comes back is accepted.
        mDecoding = true;
        mCameraManager.requestPreviewFrame(this);
    }

    /** On the camera's thread. */
    @Override
    public void onPreviewFrame(byte[] data, int width, int height) {
        // Frames arriving after pause or after a result are ignored, and no new frame is
        // requested.
        if (!mDecoding) {
            return;
        }
        Result result = decode(data, width, height);
        if (result == null && mSupportVerticalCode) {
            // The rotated buffer is height wide and width tall, so the sizes are passed swapped.
            result = decode(rotate(data, width, height), height, width);
        }
        if (result == null) {
            // One frame is asked for at a time, so decoding never overlaps; this keeps the loop
            // running until a code is found.
            mCameraManager.requestPreviewFrame(this);
            return;
        }
        // Cleared on the camera thread before posting, so no second result is produced while
        // onResult is pending.
        mDecoding = false;
        String text = result.getText();
        mHandler.post(() -> onResult(text));
    }

    private Result decode(byte[] data, int width, int height) {
        // The crop is the viewfinder square computed on the frame's size, e.g. a 1280x720 frame
        // gives side 450, left 415, top 135.
        Rect r = mFullScreenScan ? new Rect(0, 0, width, height) : ViewfinderView.frameRect(width, height);
        LuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, r.left, r.top, r.width(), r.height(), false);
        Result result = decode(source);
        // An inverted image is tried only when the plain one finds nothing.
        return result == null && mSupportLuminanceInvert ? decode(source.invert()) : result;
    }

    private Result decode(LuminanceSource source) {
        try {
            // decodeWithState keeps the hints set in onCreate rather than resetting them.
            return mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            // Not finding a code is the usual case and throws, so any exception counts as no
            // result.
            return null;
        } finally {
            // Resetting after every attempt keeps one decode from affecting the next.
            mReader.reset();
        }
    }

    /** The luminance plane turned a quarter clockwise (width and height swap). */
    private static byte[] rotate(byte[] data, int width, int height) {
        // Row y becomes column height-1-y, e.g. width 4 and height 2: pixel x=0, y=0 lands at
        // out[0*2+2-1-0] = out[1].
        byte[] out = new byte[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                out[x * height + height - 1 - y] = data[y * width + x];
            }
        }
        return out;
    }

    private void onResult(String text) {
        if (mVibrate) {
            ((Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        }
        // In continuous mode the callback's return value is ignored and scanning restarts at once.
        if (mContinuousScan) {
            if (mCallback != null) {
                mCallback.onResultCallback(text);
            }
            restartPreviewAndDecode();
            return;
        }
        // true from the callback means it handled the text, so the scanner stays open and stops
        // decoding.
        if (mCallback != null && mCallback.onResultCallback(text)) {
            return;
        }
        mActivity.setResult(Activity.RESULT_OK, new Intent().putExtra(SCAN_RESULT, text));
        mActivity.finish();
    }
}
