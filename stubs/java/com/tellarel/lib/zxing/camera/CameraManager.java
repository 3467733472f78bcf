// Stand-in for the device camera behind the QR scanner (details in the class comment).
package com.tellarel.lib.zxing.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.SurfaceHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the device camera behind the scanner (a Camera1 preview); there is no camera here.
 * The scene in front of the lens is the image file named by the System property
 * {@link #FRAME_PROPERTY} (unset: a blank grey scene). Each requested preview frame is that image
 * as the preview delivers it, in NV21 layout (the luminance plane, then neutral chroma), handed
 * to the callback on the camera's own thread about {@link #FRAME_INTERVAL_MS} ms later.
 */
public class CameraManager {

    public static final String FRAME_PROPERTY = "zxing.camera.image";
    static final int FRAME_INTERVAL_MS = 100;
    private static final int BLANK_SIZE = 240;

    public interface PreviewCallback {
        void onPreviewFrame(byte[] data, int width, int height);
    }

    private static final ExecutorService CAMERA_THREAD = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "camera");
        t.setDaemon(true);
        return t;
    });
    private volatile boolean mPreviewing;

    public CameraManager(Context context) {
    }

    public void openDriver(SurfaceHolder holder) {
    }

    public void startPreview() {
        mPreviewing = true;
    }

    public void stopPreview() {
        mPreviewing = false;
    }

    public void closeDriver() {
        mPreviewing = false;
    }

    /** No torch or zoom on this camera. */
    public void setTorch(boolean on) {
    }

    public void zoom(boolean in) {
    }

    /** One frame, like Camera.setOneShotPreviewCallback; none while the preview is stopped. */
    public void requestPreviewFrame(PreviewCallback callback) {
        CAMERA_THREAD.execute(() -> {
            try {
                Thread.sleep(FRAME_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
            if (!mPreviewing) {
                return;
            }
            String path = System.getProperty(FRAME_PROPERTY);
            Bitmap scene = path == null ? null : BitmapFactory.decodeFile(path);
            int w = scene == null ? BLANK_SIZE : scene.getWidth();
            int h = scene == null ? BLANK_SIZE : scene.getHeight();
            byte[] nv21 = new byte[w * h * 3 / 2];
            java.util.Arrays.fill(nv21, (byte) 128);
            if (scene != null) {
                int[] argb = new int[w * h];
                scene.getPixels(argb, 0, w, 0, 0, w, h);
                for (int i = 0; i < argb.length; i++) {
                    int c = argb[i];
                    nv21[i] = (byte) ((((c >> 16) & 0xff) * 299 + ((c >> 8) & 0xff) * 587 + (c & 0xff) * 114) / 1000);
                }
            }
            callback.onPreviewFrame(nv21, w, h);
        });
    }
}
