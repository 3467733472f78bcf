/*
 * Holds a group-buy item and its open groups as two properties. Each has a public getter and
 * setter, so a bean-style JSON parser can fill it. A property missing from the answer stays null,
 * so readers must check info and newGroupList before using them.
 */
package com.welvotec.shop.start.bean;

import java.util.List;

/**
 * The goods/groupptInfo answer: the group-buy item and its open groups.
 */
public class DetailData {
    /**
     * Null when the answer has no info object.
     */
    private InfoBean info;
    /**
     * Null when absent; when present it holds one entry per open group.
     */
    private List<NewGroupListBean> newGroupList;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public List<NewGroupListBean> getNewGroupList() {
        return newGroupList;
    }

    public void setNewGroupList(List<NewGroupListBean> newGroupList) {
        this.newGroupList = newGroupList;
    }

    /**
     * The item's own fields. Each is a String kept as received, so price and addTime are neither
     * parsed nor checked here.
     */
    public static class InfoBean {
        private String groupptId;
        private String title;
        private String thumb;
        /**
         * Stored like thumb, as a plain String; nothing in this class uses it.
         */
        private String waterUrl;
        private String price;
        /**
         * Kept as sent; nothing here formats or masks it.
         */
        private String customerMobile;
        private String titleTag;
        private String addTime;
        private String content;

        public String getGroupptId() {
            return groupptId;
        }

        public void setGroupptId(String groupptId) {
            this.groupptId = groupptId;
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

        public String getWaterUrl() {
            return waterUrl;
        }

        public void setWaterUrl(String waterUrl) {
            this.waterUrl = waterUrl;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getCustomerMobile() {
            return customerMobile;
        }

        public void setCustomerMobile(String customerMobile) {
            this.customerMobile = customerMobile;
        }

        public String getTitleTag() {
            return titleTag;
        }

        public void setTitleTag(String titleTag) {
            this.titleTag = titleTag;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * One open group, giving its order id and the member's name and avatar.
     */
    public static class NewGroupListBean {
        /**
         * The lower-case name is kept as is, so a bean-style parser binds it to a property of this
         * exact name.
         */
        private String orderptid;
        private String username;
        private String avatar;

        public String getOrderptid() {
            return orderptid;
        }

        public void setOrderptid(String orderptid) {
            this.orderptid = orderptid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
