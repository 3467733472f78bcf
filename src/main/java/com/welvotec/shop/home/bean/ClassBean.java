/*
 * Pairs the category menu with the items of one category. Both lists stay null unless set.
 */
package com.welvotec.shop.home.bean;

import java.util.List;

/**
 * The goods/groupptBuyList (and goods/lenovoSearch) answer: the group-buy categories and the
 * items of the asked category.
 */
public class ClassBean {
    private List<GroupBuyClassBean> groupBuyClass;
    private List<ListBean> list;

    public List<GroupBuyClassBean> getGroupBuyClass() {
        return groupBuyClass;
    }

    public void setGroupBuyClass(List<GroupBuyClassBean> groupBuyClass) {
        this.groupBuyClass = groupBuyClass;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class GroupBuyClassBean {
        /**
         * An int, so a category whose id was never set reads 0.
         */
        private int classId;
        private String name;

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Adds nothing to Home1Data.GroupListBean, so each item has groupId, thumb, title and views.
     * It can be passed wherever a GroupListBean is expected.
     */
    public static class ListBean extends Home1Data.GroupListBean {
    }
}
