/*
 * Carries the recently viewed group-buy items. The outer class has no fields of its own and only
 * declares the nested entry type.
 */
package com.welvotec.shop.start.bean;

/**
 * The store/viewList answer: the group-buy items the user viewed lately.
 */
public class ResentData {
    /**
     * One viewed item, with all four fields kept as received Strings.
     */
    public static class GroupBuyListBean {
        /**
         * The id is a String, so it is compared and passed on as text.
         */
        private String groupBuyId;
        private String thumb;
        private String desc;
        private String goodsName;

        public String getGroupBuyId() {
            return groupBuyId;
        }

        public void setGroupBuyId(String groupBuyId) {
            this.groupBuyId = groupBuyId;
        }

        public String getThumb() {
            return thumb;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }
    }
}
