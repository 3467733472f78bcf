/*
 * Groups the course entries of one column under a name and a description. The list keeps the order
 * it was given and stays null unless set.
 */
package com.welvotec.shop.home.bean;

import com.welvotec.shop.college.bean.CourseBean;

import java.util.List;

/**
 * One article column of the business school home: its name, description and entries.
 */
public class ArticleListBean {
    private String name;
    private String desc;
    /**
     * Reuses CourseBean, so an entry here has the same fields as a featured course in
     * CourseHomeBean.
     */
    private List<CourseBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<CourseBean> getList() {
        return list;
    }

    public void setList(List<CourseBean> list) {
        this.list = list;
    }
}
