/*
 * Plain data holder with three HomeDataBean figure sets named today, yest and near, plus an
 * InfoBean with shop details. There is no logic beyond getters and setters. Each getter returns
 * whatever the matching setter last stored, or null if it was never set. All amounts and counts
 * are Strings, so any parsing, arithmetic or formatting happens in the calling code.
 */
package com.welvotec.shop.home.bean;

public class HomeBean {
    /**
     * The three HomeDataBean fields are independent objects, and any of them may be null when the
     * source omits it.
     */
    private HomeDataBean todayData;
    private HomeDataBean yestData;
    private HomeDataBean nearData;
    private InfoBean info;

    public HomeDataBean getTodayData() {
        return todayData;
    }

    public void setTodayData(HomeDataBean todayData) {
        this.todayData = todayData;
    }

    public HomeDataBean getYestData() {
        return yestData;
    }

    public void setYestData(HomeDataBean yestData) {
        this.yestData = yestData;
    }

    public HomeDataBean getNearData() {
        return nearData;
    }

    public void setNearData(HomeDataBean nearData) {
        this.nearData = nearData;
    }

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * Groups one period's figures for direct sales, group buys and orders, each as an actual,
     * ought or verify price or a count. Every value is kept as a String exactly as supplied. No
     * totals are computed here, so a caller that needs a sum must parse the fields itself and
     * handle null or non-numeric text.
     */
    public static class HomeDataBean {
        private String actualPrice;
        private String oughtPrice;
        private String groupBuyNum;
        private String groupActualPrice;
        private String groupVerifyPrice;
        private String orderNum;
        private String orderActualPrice;
        private String orderVerifyPrice;

        public String getActualPrice() {
            return actualPrice;
        }

        public void setActualPrice(String actualPrice) {
            this.actualPrice = actualPrice;
        }

        public String getOughtPrice() {
            return oughtPrice;
        }

        public void setOughtPrice(String oughtPrice) {
            this.oughtPrice = oughtPrice;
        }

        public String getGroupBuyNum() {
            return groupBuyNum;
        }

        public void setGroupBuyNum(String groupBuyNum) {
            this.groupBuyNum = groupBuyNum;
        }

        public String getGroupActualPrice() {
            return groupActualPrice;
        }

        public void setGroupActualPrice(String groupActualPrice) {
            this.groupActualPrice = groupActualPrice;
        }

        public String getGroupVerifyPrice() {
            return groupVerifyPrice;
        }

        public void setGroupVerifyPrice(String groupVerifyPrice) {
            this.groupVerifyPrice = groupVerifyPrice;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getOrderActualPrice() {
            return orderActualPrice;
        }

        public void setOrderActualPrice(String orderActualPrice) {
            this.orderActualPrice = orderActualPrice;
        }

        public String getOrderVerifyPrice() {
            return orderVerifyPrice;
        }

        public void setOrderVerifyPrice(String orderVerifyPrice) {
            this.orderVerifyPrice = orderVerifyPrice;
        }
    }

    /**
     * Holds the shop's display name and a QR code URL. Both are Strings that this class does not
     * check, so either may be null or empty.
     */
    public static class InfoBean {
        private String qrCodeUrl;
        private String shopName;

        public String getQrCodeUrl() {
            return qrCodeUrl;
        }

        public void setQrCodeUrl(String qrCodeUrl) {
            this.qrCodeUrl = qrCodeUrl;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }
    }
}
