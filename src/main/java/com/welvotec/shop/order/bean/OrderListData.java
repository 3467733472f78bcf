/*
 * Has no fields of its own, only the nested OrderListBean that describes one order: id, status
 * text, goods name, thumbnail, total price and nickname. Every field of OrderListBean is text and
 * stays null unless set.
 */
package com.welvotec.shop.order.bean;

/**
 * Answer of order/orderList: its "orderList" holds the shop's orders.
 */
public class OrderListData {

    /**
     * Static nested class, so an instance can be created without any OrderListData.
     */
    public static class OrderListBean {
        private String orderId;
        /**
         * Ready-made display text; there is no numeric status code here to branch on.
         */
        private String orderStatusDesc;
        private String goodsName;
        private String goodsThumb;
        /**
         * Text, so parse it before summing orders: "12.50" and "7.50" give 20.00.
         */
        private String totalPrice;
        private String nickname;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderStatusDesc() {
            return orderStatusDesc;
        }

        public void setOrderStatusDesc(String orderStatusDesc) {
            this.orderStatusDesc = orderStatusDesc;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsThumb() {
            return goodsThumb;
        }

        public void setGoodsThumb(String goodsThumb) {
            this.goodsThumb = goodsThumb;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
