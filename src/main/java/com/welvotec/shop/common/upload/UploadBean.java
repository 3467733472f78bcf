package com.welvotec.shop.common.upload;

import java.io.File;

/**
 * One file to upload. type 0 is an image, 1 a video, 2 audio. A bean with only a remote URL counts
 * as uploaded already.
 */
public class UploadBean {
    private File originFile;
    private int type;
    private String remoteFileName;
    private String remoteAccessUrl;
    private boolean success;

    public UploadBean() {
    }

    public UploadBean(File originFile, int type) {
        this.originFile = originFile;
        this.type = type;
    }

    public File getOriginFile() { return originFile; }
    public void setOriginFile(File originFile) { this.originFile = originFile; }
    public int getType() { return type; }
    public String getRemoteFileName() { return remoteFileName; }
    public void setRemoteFileName(String remoteFileName) { this.remoteFileName = remoteFileName; }
    public String getRemoteAccessUrl() { return remoteAccessUrl; }
    public void setRemoteAccessUrl(String remoteAccessUrl) { this.remoteAccessUrl = remoteAccessUrl; }
    public void setSuccess(boolean success) { this.success = success; }
}
