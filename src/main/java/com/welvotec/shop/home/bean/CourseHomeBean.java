/*
 * Bundles the business school home: a class menu, one live card, featured courses and article
 * columns. Each part stays null unless set, so callers check each one before use.
 */
package com.welvotec.shop.home.bean;

import com.welvotec.shop.college.bean.CourseBean;
import com.welvotec.shop.college.bean.CourseClassBean;

import java.util.List;

/**
 * The course/home answer of the business school: class menu, live card, featured courses and
 * article columns.
 */
public class CourseHomeBean {
    private List<CourseClassBean> classList;
    /**
     * A single object, not a list, so there is at most one live card per answer.
     */
    private LiveInfoBean liveInfo;
    private List<CourseBean> courseList;
    /**
     * Each column is an ArticleListBean with its own CourseBean list, so courses appear both
     * directly in courseList and nested inside columns.
     */
    private List<ArticleListBean> articleList;

    public List<CourseClassBean> getClassList() {
        return classList;
    }

    public void setClassList(List<CourseClassBean> classList) {
        this.classList = classList;
    }

    public LiveInfoBean getLiveInfo() {
        return liveInfo;
    }

    public void setLiveInfo(LiveInfoBean liveInfo) {
        this.liveInfo = liveInfo;
    }

    public List<CourseBean> getCourseList() {
        return courseList;
    }

    public void setCourseList(List<CourseBean> courseList) {
        this.courseList = courseList;
    }

    public List<ArticleListBean> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<ArticleListBean> articleList) {
        this.articleList = articleList;
    }
}
