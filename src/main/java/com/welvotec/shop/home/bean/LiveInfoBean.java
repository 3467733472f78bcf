/*
 * Plain holder for a live-session notice: its id, title, lector avatar and name, the live time, a
 * remind flag and a live status. The class only stores and returns values and adds no behaviour.
 */
package com.welvotec.shop.home.bean;

public class LiveInfoBean {

    /**
     * Int fields default to 0 and String fields to null until their setters run, so a partly
     * filled object returns those defaults.
     */
    private int noticeId;
    private String title;
    private String lectorAvatar;
    private String lectorName;
    /**
     * Kept as text with no parsing here; callers decide its format.
     */
    private String liveTime;
    /**
     * isRemind and liveStatus are numeric codes that this class does not interpret.
     */
    private int isRemind;
    private int liveStatus;

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLectorAvatar() {
        return lectorAvatar;
    }

    public void setLectorAvatar(String lectorAvatar) {
        this.lectorAvatar = lectorAvatar;
    }

    public String getLectorName() {
        return lectorName;
    }

    public void setLectorName(String lectorName) {
        this.lectorName = lectorName;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public int getIsRemind() {
        return isRemind;
    }

    public void setIsRemind(int isRemind) {
        this.isRemind = isRemind;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }
}
