/*
 * Holds the five lists of the first home tab, each typed by a nested bean. The nested beans reuse
 * one another through inheritance: a tofu block is a banner with only a thumb, a top-set entry is
 * a group entry, and ClassBean.ListBean also builds on the group entry. Any list stays null unless
 * set.
 */
package com.welvotec.shop.home.bean;

import java.util.List;

/**
 * The goods/homeData answer shown by the first home tab: banners, a course row, three tofu
 * images, the top-set items and the group list.
 */
public class Home1Data {
    private List<BannerListBean> bannerList;
    private List<CourseListBean> courseList;
    private List<GroupListBean> groupList;
    private List<TopsetListBean> topsetList;
    /**
     * Nothing here limits the list to three entries; its size is whatever was set.
     */
    private List<TofuBlockListBean> tofuBlockList;

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseListBean> courseList) {
        this.courseList = courseList;
    }

    public List<GroupListBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupListBean> groupList) {
        this.groupList = groupList;
    }

    public List<TopsetListBean> getTopsetList() {
        return topsetList;
    }

    public void setTopsetList(List<TopsetListBean> topsetList) {
        this.topsetList = topsetList;
    }

    public List<TofuBlockListBean> getTofuBlockList() {
        return tofuBlockList;
    }

    public void setTofuBlockList(List<TofuBlockListBean> tofuBlockList) {
        this.tofuBlockList = tofuBlockList;
    }

    public static class BannerListBean {
        private String thumb;

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }
    }

    /**
     * Has only the thumb it inherits, so any field added to BannerListBean appears here too.
     */
    public static class TofuBlockListBean extends BannerListBean {
    }

    /**
     * Not linked to GroupListBean by inheritance, although both carry thumb, title and views. A
     * field added to one is not seen in the other.
     */
    public static class CourseListBean {
        private String courseId;
        private String thumb;
        private String title;
        /**
         * Text, not a number, so parse it before sorting or summing: as strings, "100" sorts
         * before "20".
         */
        private String views;

        public String getCourseId() {
            return courseId;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }
    }

    /**
     * Base of TopsetListBean and ClassBean.ListBean. Changing its fields changes what those types
     * hold as well.
     */
    public static class GroupListBean {
        private String groupId;
        private String thumb;
        private String title;
        private String views;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getViews() {
            return views;
        }

        public void setViews(String views) {
            this.views = views;
        }
    }

    /**
     * A top-set entry has the same fields as a group entry.
     */
    public static class TopsetListBean extends GroupListBean {
    }
}
