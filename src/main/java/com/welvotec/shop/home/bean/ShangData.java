/*
 * Wraps a list of posts. Each post holds its text, contact, money, city, images, two timestamps,
 * likes and the posting store's avatar and name. Both nested beans implement Serializable, so a
 * post and its store info travel together as one object graph in an Intent extra.
 */
package com.welvotec.shop.home.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The sjdynamic/list answer: merchant trends (help and sponsor posts) of one type.
 */
public class ShangData {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One post; serializable because ShangDetailActivity receives it as the extra "bean".
     */
    public static class ListBean implements Serializable {
        private String title;
        /**
         * StoreinfoBean must stay Serializable. Serializing a ListBean writes this field too, and
         * a non-serializable value here would make the whole extra fail.
         */
        private StoreinfoBean storeinfo;
        /**
         * Text, so parse it before any arithmetic or comparison.
         */
        private String money;
        private String city;
        private String content;
        private String mobile;
        /**
         * An int, so a post whose type was never set reads 0.
         */
        private int type;
        private List<String> images;
        /**
         * addtime and endtime are longs, so an unset value reads 0. Nothing here turns them into
         * dates.
         */
        private long addtime;
        private long endtime;
        /**
         * An int count, kept as sent. Nothing here changes it when a like is added.
         */
        private int likes;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public StoreinfoBean getStoreinfo() {
            return storeinfo;
        }

        public void setStoreinfo(StoreinfoBean storeinfo) {
            this.storeinfo = storeinfo;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public long getAddtime() {
            return addtime;
        }

        public void setAddtime(long addtime) {
            this.addtime = addtime;
        }

        public long getEndtime() {
            return endtime;
        }

        public void setEndtime(long endtime) {
            this.endtime = endtime;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }
    }

    /**
     * Serializable because it is reachable from ListBean's storeinfo field.
     */
    public static class StoreinfoBean implements Serializable {
        private String avatar;
        private String username;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
