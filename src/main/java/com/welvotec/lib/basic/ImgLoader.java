/*
 * Loads images into views or callbacks with Glide. Each public method first checks its context,
 * URL, file or view through the private assert helpers and returns without loading if a check
 * fails. The context check rejects null and destroyed activities. Network URLs are wrapped in
 * GlideUrl with the shared header map, so remote requests carry the same headers; files, resources
 * and cover paths are loaded without them. Requests share one memory-cache setting, and blurred
 * loads share one transformation instance.
 */
package com.welvotec.lib.basic;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welvotec.lib.R;
import com.welvotec.lib.base.AppContants;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class ImgLoader {

    /**
     * False keeps the memory cache in use for every request that applies this flag.
     */
    private final static boolean SKIP_MEMORY_CACHE = false;

    /**
     * Supplies AppContants.HEADER to each GlideUrl built here, so every network load sends that
     * map.
     */
    private static Headers sHeaders = new Headers() {
        @Override
        public Map<String, String> getHeaders() {
            return AppContants.HEADER;
        }
    };

    /**
     * One blur transformation with radius 25 is shared by all blurred loads.
     */
    private static BlurTransformation sBlurTransformation = new BlurTransformation(25);

    public static void display(Context context, String url, ImageView into) {
        if (!assertContext(context)) return;
        if (!assertUrl(url)) return;
        if (!assertView(into)) return;

        // The weak reference is read at once, so Glide receives the caller's context itself and
        // ties the request to its lifecycle.
        Glide.with(new WeakReference<>(context).get())
                .asDrawable()
                .load(new GlideUrl(url, sHeaders))
                .skipMemoryCache(SKIP_MEMORY_CACHE)
                .into(into);
    }

    /**
     * The error drawable also serves as the placeholder shown while the image loads.
     */
    public static void displayWithError(Context context, String url, ImageView into, int error) {
        if (!assertContext(context)) return;
        if (!assertUrl(url)) return;
        if (!assertView(into)) return;

        Glide.with(new WeakReference<>(context).get())
                .asDrawable()
                .load(new GlideUrl(url, sHeaders))
                .error(error)
                .placeholder(error)
                .skipMemoryCache(SKIP_MEMORY_CACHE)
                .into(into);
    }

    public static void displayAvatar(Context context, String url, ImageView into) {
        // These checks overlap the assert calls below; either way, null or empty input stops
        // before any load.
        if (context == null || TextUtils.isEmpty(url) || into == null) return;
        if (!assertContext(context)) return;
        if (!assertUrl(url)) return;
        if (!assertView(into)) return;

        // Uses the avatar placeholder for both the loading and the error state.
        displayWithError(new WeakReference<>(context).get(), url, into, R.mipmap.ic_avatar_placeholder);
    }

    public static void display(Context context, File file, ImageView into) {
        if (!assertContext(context)) return;
        // The file must exist at call time, otherwise nothing is loaded.
        if (!assertFile(file)) return;
        if (!assertView(into)) return;

        Glide.with(new WeakReference<>(context).get())
                .asDrawable()
                .load(file)
                .skipMemoryCache(SKIP_MEMORY_CACHE)
                .into(into);
    }

    public static void display(Context context, int res, ImageView into) {
        if (!assertContext(context)) return;
        // The resource id itself is not checked; only the context and view are.
        if (!assertView(into)) return;

        Glide.with(new WeakReference<>(context).get())
                .asDrawable()
                .load(res)
                .skipMemoryCache(SKIP_MEMORY_CACHE)
                .into(into);
    }

    public static void displayVideoThumb(Context context, String localVideoPath, ImageView into) {
        if (!assertContext(context)) return;
        if (!assertView(into)) return;

        // Loads the path as a file URI and relies on Glide to decode a frame from the local video.
        Glide.with(new WeakReference<>(context).get())
                .asDrawable()
                .load(Uri.fromFile(new File(localVideoPath)))
                .skipMemoryCache(SKIP_MEMORY_CACHE)
                .into(into);
    }

    public static void displayVideoThumb(Context context, File file, ImageView into) {
        if (!assertContext(context)) return;
        if (!assertFile(file)) return;
        if (!assertView(into)) return;

        Glide.with(new WeakReference<>(context).get())
                .asDrawable()
                .load(Uri.fromFile(file))
                .skipMemoryCache(SKIP_MEMORY_CACHE)
                .into(into);
    }

    /**
     * Delivers the drawable to the callback instead of a view; with a null callback the load still
     * runs, but nothing is reported.
     */
    public static void displayDrawable(Context context, String url, DrawableCallback callback) {
        if (!assertContext(context)) return;
        if (!assertUrl(url)) return;

        Glide.with(new WeakReference<>(context).get())
                .asDrawable()
                .load(new GlideUrl(url, sHeaders))
                .skipMemoryCache(SKIP_MEMORY_CACHE)
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (callback != null) {
                            callback.onLoadSuccess(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (callback != null) {
                            callback.onLoadFailed();
                        }
                    }
                });

    }

    /**
     * Takes the frame at 1,000,000 microseconds, one second into the video, center-cropped; the
     * path is loaded as a plain string without the shared headers and without the cache flag.
     */
    public static void loadCover(Context context, String path, DrawableCallback callback) {
        if (!assertContext(context)) return;
        if (!assertUrl(path)) return;

        Glide.with(new WeakReference<>(context).get())
                .asDrawable()
                .apply(new RequestOptions()
                        .frame(1000000)
                        .centerCrop())
                .load(path)
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (callback != null) {
                            callback.onLoadSuccess(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        if (callback != null) {
                            callback.onLoadFailed();
                        }
                    }
                });

    }

    /**
     * Cancels any pending request for the view and releases what Glide held for it; the context is
     * not checked here.
     */
    public static void clear(Context context, ImageView view) {
        Glide.with(new WeakReference<>(context).get()).clear(view);
    }

    public static void displayBlur(Context context, String url, ImageView into) {
        if (!assertContext(context)) return;
        if (!assertUrl(url)) return;
        if (!assertView(into)) return;

        Glide.with(new WeakReference<>(context).get())
                .asDrawable()
                .load(new GlideUrl(url, sHeaders))
                .skipMemoryCache(SKIP_MEMORY_CACHE)
                .apply(RequestOptions.bitmapTransform(sBlurTransformation))
                .into(into);
    }

    /**
     * Returns false for null or for a destroyed activity; contexts that are not activities, such
     * as the application, always pass.
     */
    private static boolean assertContext(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isDestroyed()) {
                return false;
            }
        }
        if (context instanceof FragmentActivity) {
            return !((FragmentActivity) context).isDestroyed();
        }
        return true;
    }

    private static boolean assertUrl(String url) {
        return !TextUtils.isEmpty(url);
    }

    /**
     * A null file or one that does not exist on disk fails the check.
     */
    private static boolean assertFile(File file) {
        if (file == null) {
            return false;
        }
        if (!file.exists()) {
            return false;
        }
        return true;
    }

    private static boolean assertView(ImageView into) {
        return into != null;
    }


    /**
     * Callback for loads without a target view: success passes the drawable, failure passes
     * nothing.
     */
    public interface DrawableCallback {
        void onLoadFailed();

        void onLoadSuccess(Drawable drawable);
    }

}
