/*
 * Data holder for one course or article item, read by the course rows and other course screens.
 * Every field is a plain getter and setter pair with no checks or derived values. The count of
 * views is kept as a string and the collect state as an int.
 */
package com.welvotec.shop.college.bean;

/**
 * A course (type 1, a video) or an article (type 2) of the business school.
 */
public class CourseBean {
    /**
     * Identifier kept as a string, not a number.
     */
    private String courseId;
    /**
     * An int code read by callers to tell the item kinds apart; nothing here limits its values.
     */
    private int type;
    private String title;
    private String thumb;
    /**
     * A string, shown by FeaturedCourseAdapter with a resource suffix appended.
     */
    private String views;
    private String addTime;
    private String linkUrl;
    /**
     * An int rather than a boolean; whoever fills the bean decides its values.
     */
    private int isCollect;
    private String lectorAvatar;
    private String lectorName;
    private String lectorJob;
    private String desc;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public int getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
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

    public String getLectorJob() {
        return lectorJob;
    }

    public void setLectorJob(String lectorJob) {
        this.lectorJob = lectorJob;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
