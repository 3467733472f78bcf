package com.welvotec.shop.common.upload;

import java.util.List;

/**
 * Receives the outcome of an upload batch, together with the list that was passed in.
 */
public interface UploadCallback {

    /**
     *
     * @param list 上传的文件列表
     * @param suc 是否全部上传成功
     */
    void onFinish(List<UploadBean> list, boolean suc);
}
