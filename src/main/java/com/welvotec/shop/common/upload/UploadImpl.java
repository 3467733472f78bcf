/*
 * Uploads a list of files to the server one at a time, optionally compressing images first, and
 * reports the outcome once through an UploadCallback. upload stores the list, flags and callback
 * in fields and calls uploadNext. uploadNext skips beans with no origin file, gives the next bean
 * a generated remote name by media type, then sends it or hands it to the Luban compressor first.
 * The shared completion callback records the returned url, advances mIndex and calls uploadNext
 * again, so each request starts only after the previous one succeeded. Any failure stops the chain
 * and reports false.
 */
package com.welvotec.shop.common.upload;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welvotec.lib.api.CommonApiRequest;
import com.welvotec.lib.base.AppContants;
import com.welvotec.lib.basic.StringUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.log.L;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class UploadImpl implements UploadStrategy {

    /**
     * Upload type passed unchanged to every CommonApiRequest.upload call of the current batch.
     */
    private String mType;
    private Context mContext;
    private boolean mNeedCompress;
    private UploadCallback mUploadCallback;
    /**
     * Position in mList of the bean being compressed or uploaded; the compressor and HTTP
     * callbacks read it to find their bean, so it must stay put until that bean's request answers.
     */
    private int mIndex;
    private List<UploadBean> mList;
    /**
     * Built on the first compressed image and reused afterwards; its listeners capture no bean and
     * look it up through mList and mIndex each time.
     */
    private Luban.Builder mLubanBuilder;
    private HttpCallback mCompletionCallback;


    public UploadImpl(Context context) {
        mContext = context;

        // Created once and shared by every request of every batch.
        mCompletionCallback = new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String info) {

                // A success with no current bean, such as after cancelUpload cleared the list, is
                // reported as a failed batch.
                if(mList == null || mList.size() == mIndex){
                    if(mUploadCallback != null) {
                        mUploadCallback.onFinish(mList, false);
                    }
                    return;
                }
                // The reply in info must be JSON with a non-empty "url" field; an empty reply or a
                // missing url ends the batch with false and leaves later beans unsent.
                String url = null;
                if(!TextUtils.isEmpty(info)) {
                    JSONObject obj = JSON.parseObject(info);
                    url = obj.getString("url");
                    if(TextUtils.isEmpty(url)) {
                        if(mUploadCallback != null) {
                            mUploadCallback.onFinish(mList, false);
                        }
                        return;
                    }

                }else{
                    if(mUploadCallback != null) {
                        mUploadCallback.onFinish(mList, false);
                    }
                    return;
                }

                UploadBean bean = mList.get(mIndex);
                bean.setRemoteAccessUrl(url);
                bean.setSuccess(true);
                // Advanced before uploadNext so the scan starts at the following bean; with 3
                // beans, the third success makes mIndex 3 and the batch finishes with true.
                mIndex++;
                L.e("Uploader", "成功提交 ————> " + mIndex);
                if(mIndex < mList.size()) {
                    uploadNext();

                }else{
                    if(mUploadCallback != null) {
                        mUploadCallback.onFinish(mList, true);
                    }
                }
            }


            @Override
            public void onError() {
                super.onError();

                // Beans already uploaded keep their url and success flag; later beans are left
                // untouched.
                if(mUploadCallback != null) {
                    mUploadCallback.onFinish(mList, false);
                }
            }

        };
    }

    @Override
    public void upload(List<UploadBean> list, String uploadType, boolean needCompress, UploadCallback callback) {

        // With no one to report to, nothing is started and no field changes.
        if(callback == null) {
            return;
        }
        if(list == null || list.size() == 0) {
            callback.onFinish(list, false);
            return;
        }

        // If no bean carries an origin file, success is reported at once and the stored batch
        // state is left as it was.
        boolean needUpload = false;

        for (UploadBean bean : list) {
            if(bean.getOriginFile() != null) {
                needUpload = true;
                break;
            }
        }

        if(!needUpload) {
            callback.onFinish(list, true);
            return;
        }
        // mList is the caller's own list object, so urls and success flags are written onto the
        // caller's beans in place.
        mList = list;
        mNeedCompress = needCompress;
        mUploadCallback = callback;
        mIndex = 0;
        mType = uploadType;

        uploadNext();
    }

    @Override
    public void cancelUpload() {
        // Stops requests under the "upload" tag, empties the list (the caller's list too) and
        // drops the callback, so late compressor or HTTP callbacks find no bean and report
        // nothing.
        CommonApiRequest.cancel("upload");
        if(mList != null) {
            mList.clear();
        }
        mUploadCallback = null;
    }





    private void uploadNext() {

        UploadBean uploadBean = null;
        // Beans with no origin file are skipped; if none remain, the batch ends with true.
        while (mIndex < mList.size()) {

            uploadBean = mList.get(mIndex);
            if(uploadBean.getOriginFile() == null) {//不需要提交
                mIndex ++;
            }else {
                break;
            }
        }

        if(mIndex >= mList.size() || uploadBean == null) {

            if(mUploadCallback != null) {

                mUploadCallback.onFinish(mList, true);
            }
            return ;
        }

        // Type 0 gets a generated name ending in .jpg, 1 in .mp4 and 2 in .m4a; any other type
        // keeps whatever remote name it had.
        if(uploadBean.getType() == 0) {
            uploadBean.setRemoteFileName(StringUtil.contact(StringUtil.generateFileName(), ".jpg"));

        }else if(uploadBean.getType() == 1) {
            uploadBean.setRemoteFileName(StringUtil.contact(StringUtil.generateFileName(), ".mp4"));

        }else if(uploadBean.getType() == 2) {
            uploadBean.setRemoteFileName(StringUtil.contact(StringUtil.generateFileName(), ".m4a"));
        }


        // Only type 0 beans are compressed, and only when the batch asked for it; all others are
        // uploaded as they are.
        if (uploadBean.getType() == 0 && mNeedCompress) {

            if(mLubanBuilder == null) {
                mLubanBuilder = Luban.with(mContext)
                        .ignoreBy(8)
                        .setTargetDir(AppContants.CAMERA_IMAGE_PATH)
                        .setRenameListener(new OnRenameListener() {
                            @Override
                            public String rename(String s) {

                                // Names the compressed output after the remote file name
                                // uploadNext has just set on the current bean.
                                return mList.get(mIndex).getRemoteFileName();
                            }
                        })
                        .setCompressListener(new OnCompressListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(File file) {

                                // cancelUpload has cleared the list meanwhile: nothing to send.
                                if (mIndex >= mList.size()) {
                                    return;
                                }
                                UploadBean uploadBean = mList.get(mIndex);
                                // Replaces the bean's origin file with the compressed copy, so
                                // that copy is what gets uploaded.
                                uploadBean.setOriginFile(file);
                                upload(uploadBean);
                            }


                            @Override
                            public void onError(Throwable e) {

                                // If compression fails, the uncompressed origin file is uploaded
                                // instead, unless cancelUpload has cleared the list meanwhile.
                                if (mIndex >= mList.size()) {
                                    return;
                                }
                                upload(mList.get(mIndex));
                            }
                        });
            }


            // The upload continues from the compress listener above, not from here.
            mLubanBuilder
                    .load(uploadBean.getOriginFile())
                    .launch();

        } else {

            upload(uploadBean);
        }
    }

    private void upload(UploadBean bean) {

        // A missing bean or completion callback ends the batch with false instead of sending a
        // request.
        if(bean == null || mCompletionCallback == null) {

            if(mUploadCallback != null) {

                mUploadCallback.onFinish(mList, false);
            }
            return;
        }

        // The answer arrives in mCompletionCallback, which moves on to the next bean.
        CommonApiRequest.upload(bean.getOriginFile(), mType, mCompletionCallback);
    }
}
