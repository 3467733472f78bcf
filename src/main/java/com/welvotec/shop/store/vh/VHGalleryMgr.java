/*
 * Lets the user edit their photo gallery. On init it fetches the saved photo URLs into the
 * sortable nine-photo layout. The submit button uploads any locally picked files and then sends
 * the full URL list as one comma-separated string. updateImages decides whether the cached remote
 * URLs still match the layout; uploadImg either uploads or reuses that cache, and
 * submitExceptImages posts the list and finishes the activity. The host must forward
 * onActivityResult so picked photos reach the layout.
 */
package com.welvotec.shop.store.vh;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvotec.lib.api.AccountApiRequest;
import com.welvotec.lib.base.AbsViewHolder;
import com.welvotec.lib.basic.CollectionUtils;
import com.welvotec.lib.basic.ResUtil;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.view.DialogUitl;
import com.welvotec.shop.R;
import com.welvotec.shop.common.ChooseImgPresenter;
import com.welvotec.shop.common.upload.UploadBean;
import com.welvotec.shop.common.upload.UploadCallback;
import com.welvotec.shop.common.upload.UploadImpl;
import com.welvotec.shop.common.upload.UploadStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VHGalleryMgr extends AbsViewHolder{
    /**
     * Holds both server URLs and local file paths; its getData() is what every submit reads.
     */
    private BGASortableNinePhotoLayout mPhotosSnpl;
    private ChooseImgPresenter mChooseImgPresenter;
    /**
     * The photo list as it stood at the last submit, compared with the layout to tell whether the
     * cached remote URLs are stale.
     */
    private List<String> mImages;
    /**
     * Created on the first upload and reused for later ones.
     */
    private UploadStrategy mUploadStrategy;
    /**
     * Created on the first showLoading call and reused, so repeated submits never stack dialogs.
     */
    private Dialog mLoading;
    /**
     * Remote URLs from the last successful upload. Once this is non-empty, later
     * submits resend it and skip uploading until the picked photos change.
     */
    private ArrayList<String> mRemoteFileUrl;
    
    public VHGalleryMgr(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void init() {
        mPhotosSnpl = findViewById(R.id.snpl_moment_add_photos);
        // The presenter writes chosen images into mPhotosSnpl, which only works once
        // onActivityResult is forwarded to it.
        mChooseImgPresenter = new ChooseImgPresenter(mContext, mPhotosSnpl);
        findViewById(R.id.btn_submit).setOnClickListener(v -> updateImages());
        requestData();
    }
    
    private void requestData(){
        AccountApiRequest.photo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                // A non-success code or empty info leaves the layout exactly as the layout file
                // defines it.
                if(code == HttpCallback.SUCCESS && !TextUtils.isEmpty(info)){
                    JSONObject obj = JSON.parseObject(info);
                    if(obj != null){
                        // The response must carry a "list" key holding a JSON array of strings; a
                        // missing or empty array keeps the layout unchanged.
                        List<String> photos = JSON.parseArray(obj.getString("list"), String.class);
                        if(!CollectionUtils.isEmpty(photos)){
                            mPhotosSnpl.setData(new ArrayList<>(photos));
                        }
                    }
                }
            }
        });
        
    }

    private void updateImages() {
        // List equality compares element by element in order, so adding, removing or reordering a
        // photo drops the cache; e.g. cached [a, b] and a layout of [b, a] forces a full
        // re-upload. On the first submit mImages is null, so the lists are never equal.
        if(!mPhotosSnpl.getData().equals(mImages)){
            mRemoteFileUrl = null;
        }
        mImages = mPhotosSnpl.getData();
        // An empty selection stops here with a toast, before the loading dialog is shown.
        if(CollectionUtils.isEmpty(mImages)){
            ToastUtil.show("请输入图片");
            return;
        }
        
        uploadImg();
    }
    
    private void uploadImg(){
        showLoading();
        if(CollectionUtils.isEmpty(mRemoteFileUrl)) {//说明还没有上传过图片
            List<UploadBean> fileList = new ArrayList<>();
            for(String path : mImages){
                // A path starting with "http" is already on the server, so its bean carries only
                // the URL; keeping it in fileList leaves it in the same position among the local
                // files.
                if(path.startsWith("http")){ //跳过已经上传后的图片地址
                    UploadBean bean = new UploadBean();
                    bean.setRemoteAccessUrl(path);
                    fileList.add(bean);
                    continue;
                }
                // A local path is wrapped as a File for the upload.
                fileList.add(new UploadBean(new File(path), 0));
            }
            
            if(mUploadStrategy == null){
                mUploadStrategy = new UploadImpl(mContext);
            }
            // The callback gets back the bean list; on success each bean's remote URL is read in
            // list order.
            mUploadStrategy.upload(fileList, "photo", true, new UploadCallback() {
                @Override
                public void onFinish(List<UploadBean> fileList, boolean success) {
                    hideLoading();
                    // When success is false the dialog is hidden and nothing is submitted.
                    if(!success){
                        return;
                    }
                    // Rebuilt from every bean, including the "http" ones, so the cache holds the
                    // whole gallery and not only the new uploads.
                    mRemoteFileUrl = new ArrayList<>();
                    for(UploadBean bean : fileList){
                        mRemoteFileUrl.add(bean.getRemoteAccessUrl());
                    }
                    submitExceptImages();
                }
            });
            
        }else{
            // A non-empty cache means the photos are unchanged since the last successful upload,
            // so only the URL list is resent while the dialog shown above stays up.
            submitExceptImages();
        }
    }
    
    /**
     * 图片已经上传至文件服务器，提交其地址
     */
    private void submitExceptImages() {
        // Joins with commas and no leading separator; for example ["u1", "u2"] becomes "u1,u2".
        String imagePaths = "";
        for(String url : mRemoteFileUrl){
            if(imagePaths.length() > 0){
                imagePaths += ",";
            }
            imagePaths += url;
        }
        
        AccountApiRequest.updatePhoto(imagePaths, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {
                // Any onSuccess call hides the dialog and then finishes the host activity.
                hideLoading();
                finishAcitivty();
            }
        });
    }
    
    private void showLoading(){
        if(mLoading == null){
            mLoading = DialogUitl.loadingDialog(mContext, ResUtil.getString(R.string.loading_1));
        }
        // Showing only when hidden keeps a second click from calling show() on an open dialog.
        if(!mLoading.isShowing()){
            mLoading.show();
        }
    }
    
    private void hideLoading(){
        // The null check covers a hide that comes before any dialog was created.
        if(mLoading != null && mLoading.isShowing()){
            mLoading.dismiss();
        }
    }
    
    /**
     * The presenter is null until init() runs, so results arriving earlier are dropped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        if(mChooseImgPresenter != null){
            mChooseImgPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.view_gallery_mgr;
    }

}
