/*
 * Checks that ImgLoader.loadCover, called with a video file URL and a null last argument, leaves
 * shared Glide state untouched.
 */
package com.welvotec.lib.basic;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.welvotec.shop.ShopTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;

public class ImgLoaderTest extends ShopTestBase {

    @Test
    public void aCoverLoadLeavesLaterLoadsOfTheContextUncropped() {
        Context context = RuntimeEnvironment.getApplication();
        ImgLoader.loadCover(context, "file:///cover.mp4", null);
        // A new drawable request built for the same context must have no transformation set.
        assertFalse(Glide.with(context).asDrawable().isTransformationSet());
    }
}
