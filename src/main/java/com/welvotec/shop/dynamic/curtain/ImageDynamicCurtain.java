/*
 * Wraps a sortable nine-photo layout: init finds the layout and hands it to a ChooseImgPresenter,
 * the host forwards activity results to that presenter, and getImages reads back whatever the
 * layout currently holds.
 */
package com.welvotec.shop.dynamic.curtain;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.welvotec.lib.base.AbsViewHolder;
import com.welvotec.shop.R;
import com.welvotec.shop.common.ChooseImgPresenter;
import com.welvotec.shop.common.upload.UploadStrategy;

import java.util.ArrayList;
import java.util.List;

public class ImageDynamicCurtain extends AbsViewHolder {

    private UploadStrategy mUploadStrategy;
    private BGASortableNinePhotoLayout mPhotosSnpl;
    private ChooseImgPresenter mChooseImgPresenter;
    private ArrayList<String> mRemoteFileUrl;
    private List<String> mImages;
    public ImageDynamicCurtain(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void init() {
        mPhotosSnpl = findViewById(R.id.snpl_moment_add_photos);
        mChooseImgPresenter = new ChooseImgPresenter(mContext, mPhotosSnpl);
    }

    /**
     * Results that arrive before init are dropped, since the presenter is only created there.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mChooseImgPresenter != null)
            mChooseImgPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Needs init to have run, because the layout field is set only there.
     */
    public List<String> getImages() {
        return mPhotosSnpl.getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_image_dynamic;
    }
}
