package com.welvotec.shop.common.update.bean;

/**
 * The plugin/checkVersion answer: whether a newer version exists, whether it is forced and where
 * to download it.
 */
public class UpdateBean {
    private boolean isUpdate;
    private boolean isForce;
    private String downloadUrl;

    public boolean getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(boolean isUpdate) {
        this.isUpdate = isUpdate;
    }

    public boolean getIsForce() {
        return isForce;
    }

    public void setIsForce(boolean isForce) {
        this.isForce = isForce;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
