/*
 * Contract for a batch uploader that reports through UploadCallback and can be cancelled.
 */
package com.welvotec.shop.common.upload;

import java.util.List;

public interface UploadStrategy {


    void upload(List<UploadBean> list, String uploadType, boolean needCompress, UploadCallback callback);


    void cancelUpload();
}
