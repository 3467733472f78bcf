// Stand-in for Luban (top.zibin.luban), which no registry serves: compresses an image into a
// smaller JPEG (decoded at a power-of-two scale so its long side is at most 1280 px, written at
// quality 60) in the target directory, on a background thread; the listener hears on the main
// thread. Files under ignoreBy KB are handed back as they are.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike Luban, the context is ignored, JPEGs are not turned by their EXIF orientation, and the
 * size is halved in powers of two rather than by Luban's own ratio steps.
 */
public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder();
    }

    public static class Builder {
        private final Handler mMain = new Handler(Looper.getMainLooper());
        private int mIgnoreKb = 100;
        private String mTargetDir;
        private OnRenameListener mRenameListener;
        private OnCompressListener mCompressListener;
        private File mSource;

        public Builder ignoreBy(int kb) {
            mIgnoreKb = kb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        public Builder setRenameListener(OnRenameListener listener) {
            mRenameListener = listener;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mCompressListener = listener;
            return this;
        }

        /** The file the next launch() compresses. */
        public Builder load(File file) {
            // Each load replaces the last, so one launch compresses only one file, where Luban
            // queues every loaded file.
            mSource = file;
            return this;
        }

        public void launch() {
            final File source = mSource;
            final OnCompressListener listener = mCompressListener;
            mMain.post(listener::onStart);
            new Thread(() -> {
                try {
                    File result = compress(source);
                    mMain.post(() -> listener.onSuccess(result));
                } catch (IOException | RuntimeException e) {
                    mMain.post(() -> listener.onError(e));
                }
            }).start();
        }

        private File compress(File source) throws IOException {
            if (source.length() <= mIgnoreKb * 1024L) {
                return source;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(source, options);
            if (options.outWidth <= 0) {
                throw new IOException("not an image: " + source);
            }
            int longSide = Math.max(options.outWidth, options.outHeight);
            options.inSampleSize = 1;
            while (longSide / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap = decode(source, options);
            if (bitmap == null) {
                throw new IOException("cannot decode " + source);
            }
            // Falls back to the source's own folder, where Luban uses its cache folder when no
            // target is set.
            File dir = new File(mTargetDir != null ? mTargetDir : source.getParent());
            dir.mkdirs();
            String name = mRenameListener != null ? mRenameListener.rename(source.getPath())
                    : System.currentTimeMillis() + ".jpg";
            File target = new File(dir, name);
            try (OutputStream out = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
            } finally {
                bitmap.recycle();
            }
            return target;
        }

        private static Bitmap decode(File file, BitmapFactory.Options options) throws IOException {
            try (InputStream in = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        }
    }
}
