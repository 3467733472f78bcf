/*
 * Lets the user attach one video: tapping the cover offers recording or picking from the album,
 * and each choice only starts the matching activity. The chosen path comes back through
 * notifyVideo, which shows its thumbnail along with the play and cancel buttons. Play previews
 * that path, and cancel restores the placeholder and clears it, so getVideoPath returns null until
 * a video is set again.
 */
package com.welvotec.shop.dynamic.curtain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tellarel.lib.liteav.TCVideoPickerActivity;
import com.tellarel.lib.liteav.TCVideoPreviewActivity;
import com.tellarel.lib.liteav.TCVideoRecordActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.welvotec.lib.base.AbsViewHolder;
import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.lib.view.DialogUitl;
import com.welvotec.shop.R;

public class VideoDynamicCurtain extends AbsViewHolder {

    private RoundedImageView mViewCover;
    private ImageView mBtnPlay;
    private ImageView mBtnCancel;
    private String mOutputPath;

    public VideoDynamicCurtain(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    protected void processArguments(Object... args) {
        super.processArguments(args);
    }

    @Override
    public void init() {
        mViewCover = findViewById(R.id.iv_video);
        mBtnPlay = findViewById(R.id.btn_play);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mViewCover.setOnClickListener(view-> goVideo());
        mBtnPlay.setOnClickListener(view-> {
            // Does nothing when no video path is held.
            if (!TextUtils.isEmpty(mOutputPath)) {
                TCVideoPreviewActivity.forward(mOutputPath);
            }
        });
        mBtnCancel.setOnClickListener(view-> {
            mViewCover.setImageResource(R.mipmap.ic_choose_img);
            mBtnCancel.setVisibility(View.GONE);
            mBtnPlay.setVisibility(View.GONE);
            mOutputPath = null;
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_video_dynamic;
    }

    /**
     * A null bundle keeps the current path and only reapplies the button visibility. A bundle
     * without the key clears the path and hides both buttons, while the cover keeps its last
     * image.
     */
    public void notifyVideo(Bundle bundle) {
        if (bundle != null) {
            mOutputPath = bundle.getString("key_video_editer_path");
        }
        if (!TextUtils.isEmpty(mOutputPath))
            ImgLoader.displayVideoThumb(mContext, mOutputPath, mViewCover);
        if (!TextUtils.isEmpty(mOutputPath)) {
            mBtnPlay.setVisibility(View.VISIBLE);
            mBtnCancel.setVisibility(View.VISIBLE);
        } else {
            mBtnPlay.setVisibility(View.GONE);
            mBtnCancel.setVisibility(View.GONE);
        }
    }

    public void goVideo() {
        Integer[] chooseType = {R.string.record, R.string.alumb};
        DialogUitl.showStringArrayDialog(mContext, chooseType, new DialogUitl.StringArrayDialogCallback() {
            @Override
            public void onItemClick(String text, int tag) {
                // Any choice other than the record entry, including the album entry, opens the
                // picker.
                if (tag == R.string.record) {
                    Intent intent = new Intent(mContext, TCVideoRecordActivity.class);
                    mContext.startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, TCVideoPickerActivity.class);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    /**
     * Null before any video arrives and after cancel.
     */
    public String getVideoPath() {
        return mOutputPath;
    }
}
