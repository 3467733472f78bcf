/*
 * Publishes an image or video dynamic. The type from the launching Intent decides which curtain
 * main places in the container, and the submit button runs the matching upload. Each upload shows
 * a loading dialog, sends local files through an UploadImpl created on first use, collects the
 * returned remote URLs and passes them to submit. submit joins the URLs with commas and calls
 * DynamicApiRequest.publish with the trimmed title and content. Photo-picker results and
 * "publish_video" events are forwarded to the image and video curtains, and a successful publish
 * closes the screen.
 */
package com.welvotec.shop.dynamic;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.welvotec.lib.api.DynamicApiRequest;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.event.MyEvent;
import com.welvotec.lib.log.L;
import com.welvotec.lib.view.DialogUitl;
import com.welvotec.shop.R;
import com.welvotec.shop.common.ChooseImgPresenter;
import com.welvotec.shop.common.CommonHttpCallback;
import com.welvotec.shop.common.upload.UploadBean;
import com.welvotec.shop.common.upload.UploadCallback;
import com.welvotec.shop.common.upload.UploadImpl;
import com.welvotec.shop.common.upload.UploadStrategy;
import com.welvotec.shop.dynamic.curtain.ImageDynamicCurtain;
import com.welvotec.shop.dynamic.curtain.VideoDynamicCurtain;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发布动态
 */
public class PublishDynamicActivity extends AbsActivity {

    /**
     * 图片
     */
    public static final int PUBLISH_IMAGE = 0;
    /**
     * 视频
     */
    public static final int PUBLISH_VIDEO = 1;

    /**
     * 类型
     */
    private int mType = PUBLISH_IMAGE;
    public static final String EXTRA_TYPE = "type";

    /**
     * 视频路径
     */
    public static final String VIDEO_PATH = "key_video_editer_path";
    public static final String VIDEO_URI = "key_video_editer_uri_path";
    public static final String VIDEO_COVERPATH = "coverpath";

    /**
     * 作品title
     */
    private TextView mInputTitle;
    /**
     * 作品内容 动态内容
     */
    private TextView mInputContent;
    private Dialog mLoading;
    private UploadStrategy mUploadStrategy;
    private ImageDynamicCurtain mImageCurtain;
    private VideoDynamicCurtain mVideoCurtain;


    /**
     * Both launchers start from the top activity of ActivityStackManager; this one passes only the
     * publish type.
     */
    public static void forwart(int type) {
        Activity a = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(a, PublishDynamicActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        a.startActivity(intent);
    }

    /**
     * The video variant also carries the file path, the cover path and a long value stored under
     * VIDEO_URI.
     */
    public static void forwart(int type, String path, String coverPath, long videoUri) {
        Activity a = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(a, PublishDynamicActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(VIDEO_PATH, path);
        intent.putExtra(VIDEO_COVERPATH, coverPath);
        intent.putExtra(VIDEO_URI, videoUri);
        a.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_dynamic_publish;
    }

    @Override
    protected void getIntentParams() {
        super.getIntentParams();
        // A missing extra falls back to image publishing.
        mType = getIntent().getIntExtra(EXTRA_TYPE, PUBLISH_IMAGE);
    }

    @Override
    protected void main() {
        super.main();
        mInputTitle = findViewById(R.id.input_title);
        mInputContent = findViewById(R.id.input_content);
        if (mType == PUBLISH_IMAGE) {
            // Only the curtain for the chosen type is created and the other stays null, so the
            // submit handler and the result and event forwarding check for that.
            mImageCurtain = new ImageDynamicCurtain(this, findViewById(R.id.container));
            mImageCurtain.addToParent();
        } else if (mType == PUBLISH_VIDEO) {

            mVideoCurtain = new VideoDynamicCurtain(this, findViewById(R.id.container));
            // Only the video curtain is subscribed to the activity lifecycle.
            mVideoCurtain.subscribeActivityLifeCycle();
            mVideoCurtain.addToParent();


        }
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            if (mType == PUBLISH_IMAGE) {
                uploadImage();
            } else if (mType == PUBLISH_VIDEO) {
                // A video-type screen whose curtain was not built does nothing on submit.
                if (mVideoCurtain == null) {
                    return;
                }
                uploadVideo(mVideoCurtain.getVideoPath());

            }
        });
    }


    /**
     * 上传视频,等待拿到视频播放地址
     */
    public void uploadVideo(String path) {
        showLoading();
        // With an empty path, the dialog just closes again, with no message and no upload.
        if (!TextUtils.isEmpty(path)) {
            L.e("Tellarel", "上传文件： >> " + path);
            List<UploadBean> uploadBeans = new ArrayList<>();
            // 转载video
            uploadBeans.add(new UploadBean(new File(path), 1));
            // The upload strategy is built once and reused by later taps.
            if (mUploadStrategy == null) {
                mUploadStrategy = new UploadImpl(mContext);
            }
            mUploadStrategy.upload(uploadBeans, "video", true, new UploadCallback() {
                @Override
                public void onFinish(List<UploadBean> list, boolean success) {
                    // The dialog closes whether or not the upload succeeded; on failure nothing is
                    // published.
                    hideLoading();
                    if (!success) {
                        return;
                    }
                    List<String> imgs = new ArrayList<>();
                    for (UploadBean uploadBean : list) {
                        imgs.add(uploadBean.getRemoteAccessUrl());
                    }
                    // The server publish type is 2 for video here, while the Intent uses
                    // PUBLISH_VIDEO (1); images publish as 1.
                    submit(2, imgs);
                }
            });
        } else {
            hideLoading();
        }
    }


    /**
     * 上传图片
     */
    private void uploadImage() {
        showLoading();
        // This runs only for PUBLISH_IMAGE, where main created mImageCurtain. Each picked local
        // path becomes one upload entry.
        if (!CollectionUtils.isEmpty(mImageCurtain.getImages())) {
            List<UploadBean> uploadBeans = new ArrayList<>();
            for (String image : mImageCurtain.getImages()) {
                // Every image is tagged 0, and the folder argument below is an empty string,
                // unlike "video" for the video path.
                uploadBeans.add(new UploadBean(new File(image), 0));
            }

            if (mUploadStrategy == null) {
                mUploadStrategy = new UploadImpl(mContext);
            }
            mUploadStrategy.upload(uploadBeans, "", true, new UploadCallback() {
                @Override
                public void onFinish(List<UploadBean> list, boolean success) {
                    hideLoading();
                    if (!success) {
                        return;
                    }
                    List<String> imgs = new ArrayList<>();
                    for (UploadBean uploadBean : list) {
                        imgs.add(uploadBean.getRemoteAccessUrl());
                    }
                    submit(1, imgs);
                }
            });
        } else {
            hideLoading();
            ToastUtil.show("请先选择图片");
        }

    }


    /**
     * Joins the URLs with commas: for example, [u1, u2, u3] becomes "u1,u2,u3". A single URL stays
     * as it is, and an empty list gives an empty string.
     */
    private void submit(int type, List<String> files) {
        String path = "";
        for (String file : files) {
            if (path.length() > 0) {
                path += ",";
            }
            path += file;

        }
        // Only the trimmed content field is required. When it is empty a toast appears and nothing
        // is sent, even though the files were already uploaded.
        if (TextUtils.isEmpty(mInputContent.getText().toString().trim())) {
            ToastUtil.show("请输入标题");
            return;
        }
        // The title is sent trimmed and may be empty.
        DynamicApiRequest.publish(type, path, mInputTitle.getText().toString().trim(), mInputContent.getText().toString().trim(), new CommonHttpCallback(this) {
            @Override
            public void onSuccess(int code, String msg, String data) {
                super.onSuccess(code, msg, data);
                ToastUtil.show("发布成功");
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful choose-photo or photo-preview results reach the image curtain, and only
        // when image mode built it.
        if (resultCode == RESULT_OK && (requestCode == ChooseImgPresenter.RC_CHOOSE_PHOTO || requestCode == ChooseImgPresenter.RC_PHOTO_PREVIEW)) {
            if (mImageCurtain != null) {
                mImageCurtain.onActivityResult(requestCode, resultCode, data);
            }
        }

    }

    @Override
    public void onYmiEvent(MyEvent event) {
        String type = event.getType();
        // The event is applied only while the video curtain exists and reports itself shown, and
        // its object is cast to a Bundle.
        if (type.equals("publish_video")) {
            if (event.getObj() != null) {
                if (mVideoCurtain != null && mVideoCurtain.isShow()) {
                    mVideoCurtain.notifyVideo((Bundle) event.getObj());
                }
            }
        }

    }

    /**
     * 弹出框
     */
    private void showLoading() {
        // The dialog is built once and reused; the isShowing check avoids a second show, as the
        // matching check in hideLoading avoids dismissing a hidden dialog.
        if (mLoading == null) {
            mLoading = DialogUitl.loadingDialog(mContext, ResUtil.getString(R.string.loading_1));
        }
        if (!mLoading.isShowing()) {
            mLoading.show();
        }
    }

    private void hideLoading() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
    }
}
