/*
 * Fetches one image for an AppCompatActivity. The constructor registers two launchers, one for a
 * camera capture into a file and one for the photo picker, and both end in deliver. The public get
 * methods first request the matching permission through ProcessResultUtil. On a grant they launch;
 * on a refusal they go straight to deliver with no file. deliver reports success only for a file
 * that exists and has content, and failure otherwise, to the callback set beforehand.
 */
package com.welvotec.shop.common.image;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.welvotec.lib.base.AppContants;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.StringUtil;
import com.welvotec.lib.permissions.ProcessResultUtil;

import java.io.File;
import java.util.List;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;

/**
 * Gets one image file for a screen, from the camera or from the album (the photo picker). It asks
 * for the permissions and takes the activity results itself, so the host forwards nothing. The
 * image is handed back as taken or chosen: nothing is cropped.
 */
public class ProcessImageUtil {
    private final AppCompatActivity mActivity;
    private final ProcessResultUtil mProcessResultUtil;
    private final ActivityResultLauncher<Uri> mCamera;
    private final ActivityResultLauncher<Intent> mAlbum;
    private ImageResultCallback mImageResultCallback;
    /**
     * Target of the capture in progress: set just before the camera launches and read back by the
     * camera result.
     */
    private File mCameraFile;

    public ProcessImageUtil(AppCompatActivity activity) {
        mActivity = activity;
        mProcessResultUtil = new ProcessResultUtil(activity);
        ActivityResultRegistry registry = activity.getActivityResultRegistry();
        // Unique per instance, so two helpers on the same activity do not clash in the registry.
        String key = "ProcessImageUtil" + System.identityHashCode(this);
        mCamera = registry.register(key + "camera", new ActivityResultContracts.TakePicture(),
                taken -> deliver(Boolean.TRUE.equals(taken) ? mCameraFile : null));
        mAlbum = registry.register(key + "album", new ActivityResultContracts.StartActivityForResult(), result -> {
            // A cancelled picker yields null; only the first selected path is used, and at most
            // one can be chosen.
            List<String> photos = result.getResultCode() == Activity.RESULT_OK
                    ? BGAPhotoPickerActivity.getSelectedPhotos(result.getData()) : null;
            deliver(CollectionUtils.isEmpty(photos) ? null : new File(photos.get(0)));
        });
    }

    public void setImageResultCallback(ImageResultCallback callback) {
        mImageResultCallback = callback;
    }

    public void getImageByCamera() {
        getImageByCamera(false);
    }

    public void getImageByCamera(boolean crop) {
        mProcessResultUtil.requestPermissions(new String[]{Manifest.permission.CAMERA}, () -> {
            if (mImageResultCallback != null) {
                mImageResultCallback.beforeCamera();
            }
            // mkdirs does nothing if the folder already exists; a fresh file name with a .jpg
            // extension is made for each shot.
            File dir = new File(AppContants.CAMERA_IMAGE_PATH);
            dir.mkdirs();
            mCameraFile = new File(dir, StringUtil.contact(StringUtil.generateFileName(), ".jpg"));
            // The camera app writes into the file through a content Uri from the app's
            // FileProvider, whose authority is the package name plus ".fileprovider".
            mCamera.launch(FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", mCameraFile));
        }, () -> deliver(null));
    }

    public void getImageByAlumb() {
        getImageByAlumb(false);
    }

    public void getImageByAlumb(boolean crop) {
        mProcessResultUtil.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                () -> mAlbum.launch(new BGAPhotoPickerActivity.IntentBuilder(mActivity).maxChooseCount(1).build()),
                () -> deliver(null));
    }

    private void deliver(File file) {
        // Without a callback the result is dropped.
        if (mImageResultCallback == null) {
            return;
        }
        // length() is 0 for a missing file, so a camera file that was never written also counts as
        // a failure.
        if (file != null && file.length() > 0) {
            mImageResultCallback.onSuccess(file);
        } else {
            mImageResultCallback.onFailure();
        }
    }
}
