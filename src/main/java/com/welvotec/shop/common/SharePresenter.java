/*
 * Shows a share dialog and, when a platform is chosen, shares through MobShareUtil. Image shares
 * take a longer path: the image URL is loaded as a Drawable and turned into a bitmap. The bitmap
 * is written to a PNG once storage permission is granted, and that file's path is shared. The
 * share helper is released in onStop and the permission helper in onDestroy.
 */
package com.welvotec.shop.common;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.base.AbsPresenter;
import com.welvotec.lib.base.AppContants;
import com.welvotec.lib.base.BaseApp;
import com.welvotec.lib.basic.BitmapUtil;
import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.lib.log.L;
import com.welvotec.lib.permissions.ProcessResultUtil;
import com.welvotec.lib.view.share.ShareDialogFragment;
import com.welvotec.lib.view.share.mob.MobShareUtil;
import com.welvotec.lib.view.share.mob.ShareData;

import java.io.File;

public class SharePresenter extends AbsPresenter implements ShareDialogFragment.ActionListener {
    private ProcessResultUtil mProcessResultUtil;
    private ShareDialogFragment mFragment;
    private MobShareUtil mMobShareUtil;
    private ShareData mShareData;
    private File mShareImageFile;

    public SharePresenter(Context context) {
        super(context);
        // A context that is not an AbsActivity throws ClassCastException here.
        mProcessResultUtil = new ProcessResultUtil((AbsActivity) mContext);
        mFragment = new ShareDialogFragment();
        mFragment.setActionListener(this);
    }

    public void show() {
        if (mFragment != null) {
            mFragment.show(((AbsActivity) mContext).getSupportFragmentManager(), "ShareDialogFragment");
        }
    }

    @Override
    public void onItemClick(String platformType) {
        // Created on the first platform click and reused for later clicks.
        if (mMobShareUtil == null) {
            mMobShareUtil = new MobShareUtil();
        }
        // type 1: image share, the image has to be downloaded first
        if (mShareData != null && mShareData.getType() == ShareData.TYPE_IMG) {
            downloadImage(platformType);
        } else {
            mMobShareUtil.execute(platformType, mShareData, null);
        }
    }

    @Override
    public void onStop() {
        if (mMobShareUtil != null) {
            mMobShareUtil.release();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        mShareImageFile = null;
        if (mProcessResultUtil != null) {
            mProcessResultUtil.release();
        }
        mProcessResultUtil = null;
        super.onDestroy();
    }

    private void downloadImage(final String platformType) {
        ImgLoader.displayDrawable(BaseApp.sInstance, mShareData.getImgUrl(), new ImgLoader.DrawableCallback() {
            @Override
            public void onLoadSuccess(Drawable drawable) {
                // A null drawable ends the flow silently; a failed load only writes a log line.
                if (drawable != null) {
                    Bitmap bitmap = BitmapUtil.getInstance().drawableToBitmap(drawable);
                    saveBitmapFile(bitmap);
                    // The path comes from mShareImageFile, which saveBitmapFile assigns inside its
                    // permission callback.
                    mMobShareUtil.shareImage(mContext, platformType, mShareImageFile.getPath(), null);
                }
            }

            @Override
            public void onLoadFailed() {
                L.e("Tarvo", "下载图片失败");
            }
        });
    }

    private void saveBitmapFile(final Bitmap bitmap) {
        mProcessResultUtil.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new Runnable() {
            @Override
            public void run() {
                // mkdirs also creates any missing parent folders.
                File file = new File(AppContants.CAMERA_IMAGE_PATH);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The file name is fixed, so each image share overwrites the last one.
                mShareImageFile = new File(file, "shareQrCodeFile.png");
                boolean saved = BitmapUtil.getInstance().saveBitmap(bitmap, mShareImageFile);
                // The bitmap is recycled only after a successful save, which frees its pixels;
                // nothing reads it afterwards.
                if (saved && bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
        });
    }


}
