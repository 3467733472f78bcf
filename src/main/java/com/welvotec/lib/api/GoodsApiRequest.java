/*
 * Static helpers for the goods endpoints: coupons, group-buys, the groupptBuyList/groupptInfo pair
 * and keyword search. Each method builds a fresh HashMap of string parameters, posts it through
 * the shared HttpClient instance to NAMESPACE, a slash and one API constant, and hands the
 * caller's HttpCallback to execute. Methods share no mutable state and may be called in any order.
 * The response reaches the caller only through that callback, since every method returns void.
 */
package com.welvotec.lib.api;

import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品接口.
 */

public class GoodsApiRequest extends ApiRequest {

    /**
     * Prefix for every path built here, so couponInfo() posts to "goods/couponInfo".
     */
    private static final String NAMESPACE = "goods";

    /**
     * Endpoint names appended after the namespace; each constant is used by exactly one method
     * below.
     */
    public static class API {

        public static final String COUPONLIST = "couponList";
        public static final String GROUPBUYLIST = "groupBuyList";

        public static final String COUPONINFO = "couponInfo";
        public static final String GROUPBUYINFO = "groupBuyInfo";

        public static final String ADDCOUPON = "addCoupon";
        public static final String ADDGROUPBUY = "addGroupBuy";

        public static final String OFFCOUPON = "offCoupon";
        public static final String OFFGROUPBUY = "offGroupBuy";

        /**
         * The value "groupptBuyList" is what goes on the wire; grouplist() is the method that uses
         * it.
         */
        public static final String GROUPPTLIST = "groupptBuyList";
        public static final String GROUPPTINFO = "groupptInfo";

        public static final String SEARCH = "lenovoSearch";


    }

    /**
     * Each of the twenty arguments is put under a key spelled like the parameter, with no
     * validation or conversion here. Prices, dates and flags must already be formatted as the
     * server expects. A null argument is still stored, because HashMap accepts null values.
     */
    public static void addGroupBuy(String name, String formerPrice, String price, String storage, String shelfTime, String offTime,
                                   String isCard, String useType, String beginDate, String endDate, String days,
                                   String limitWeek, String limitTime, String beginTime, String endTime, String limitNum,
                                   String images, String explain, String isRake, String percent,
                                   HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("formerPrice", formerPrice);
        params.put("price", price);
        params.put("storage", storage);
        params.put("shelfTime", shelfTime);

        params.put("offTime", offTime);
        params.put("isCard", isCard);
        params.put("useType", useType);
        params.put("beginDate", beginDate);
        params.put("endDate", endDate);

        params.put("days", days);
        params.put("limitWeek", limitWeek);
        params.put("limitTime", limitTime);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);

        params.put("limitNum", limitNum);
        params.put("images", images);
        params.put("explain", explain);
        params.put("isRake", isRake);
        params.put("percent", percent);

        // Resolves to the path "goods/addGroupBuy".
        HttpClient.getInstance().post(NAMESPACE + "/" + API.ADDGROUPBUY, params).execute(callback);
    }

    public static void groupBuyInfo(String groupId, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.GROUPBUYINFO, params).execute(callback);
    }

    /**
     * Both ints are turned into text with String.valueOf, so page 2 and type 1 are sent as "2" and
     * "1".
     */
    public static void groupBuyList(int page, int type, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("type", String.valueOf(type));
        HttpClient.getInstance().post(NAMESPACE + "/" + API.GROUPBUYLIST, params).execute(callback);
    }

    public static void offGroupBuy(String groupId, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("groupId", groupId);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.OFFGROUPBUY, params).execute(callback);
    }

    /**
     * Fetches one gppt record by the id the caller passes as groupptId.
     */
    public static void groupptinfo(String groupptId, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("groupptId", groupptId);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.GROUPPTINFO, params).execute(callback);
    }

    /**
     * Only classId comes from the caller, so this always asks for the first page in sort order 0.
     */
    public static void grouplist(String classId, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("sortId", "0");
        params.put("page", "1");
        HttpClient.getInstance().post(NAMESPACE + "/" + API.GROUPPTLIST, params).execute(callback);
    }

    /**
     * Sends the same keys as addGroupBuy, except that deductPrice replaces name and formerPrice,
     * giving nineteen parameters.
     */
    public static void addCoupon(String deductPrice, String price, String storage, String shelfTime, String offTime,
                                 String isCard, String useType, String beginDate, String endDate, String days,
                                 String limitWeek, String limitTime, String beginTime, String endTime, String limitNum,
                                 String images, String explain, String isRake, String percent,
                                 HttpCallback callback) {


        Map<String, String> params = new HashMap<>();
        params.put("deductPrice", deductPrice);
        params.put("price", price);
        params.put("storage", storage);
        params.put("shelfTime", shelfTime);
        params.put("offTime", offTime);
        params.put("isCard", isCard);
        params.put("useType", useType);
        params.put("beginDate", beginDate);
        params.put("endDate", endDate);
        params.put("days", days);
        params.put("limitWeek", limitWeek);
        params.put("limitTime", limitTime);
        params.put("beginTime", beginTime);
        params.put("endTime", endTime);
        params.put("limitNum", limitNum);
        params.put("images", images);
        params.put("explain", explain);
        params.put("isRake", isRake);
        params.put("percent", percent);

        // Resolves to the path "goods/addCoupon".
        HttpClient.getInstance().post(NAMESPACE + "/" + API.ADDCOUPON, params).execute(callback);
    }

    public static void couponInfo(String couponId, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("couponId", couponId);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.COUPONINFO, params).execute(callback);
    }

    /**
     * Takes page before type, like groupBuyList, and converts both the same way.
     */
    public static void couponList(int page, int type, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("type", String.valueOf(type));
        HttpClient.getInstance().post(NAMESPACE + "/" + API.COUPONLIST, params).execute(callback);
    }

    /**
     * Takes the coupon down by id and uses the same key, couponId, that couponInfo sends.
     */
    public static void offCoupon(String couponId, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("couponId", couponId);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.OFFCOUPON, params).execute(callback);
    }

    /**
     * The keyword is passed as given; any trimming or empty-string check is left to the caller.
     */
    public static void search(String keyword, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("keyword", keyword);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.SEARCH, params).execute(callback);
    }
}
