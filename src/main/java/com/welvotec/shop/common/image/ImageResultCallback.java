package com.welvotec.shop.common.image;

import java.io.File;

/**
 * The outcome of ProcessImageUtil: the image file, or a failure (refused permission, cancelled).
 */
public interface ImageResultCallback {

    void beforeCamera();

    void onSuccess(File file);

    void onFailure();
}
