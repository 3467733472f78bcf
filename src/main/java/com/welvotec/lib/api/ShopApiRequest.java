/*
 * Shop endpoints under the "shop" namespace: categories, registration, certificates, time periods,
 * the shop fee, the star program and reviews. Every method follows one pattern: build a new string
 * map, post it to "shop/" plus an API name through the shared HttpClient, and forward the
 * callback. There is no cached or shared state. The flow a screen follows, such as add, then
 * addCert, then payInfo, pay and payState, is up to the callers.
 */
package com.welvotec.lib.api;

import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 商家接口请求.
 */

public class ShopApiRequest extends ApiRequest {

    /**
     * Prefix for all paths here, e.g. "shop/periodList".
     */
    private static final String NAMESPACE = "shop";

    /**
     * Endpoint names for this class; each of the fourteen is used by exactly one method.
     */
    public static class API {
        public static final String SHOPCLASS = "shopClass";
        public static final String PERIODLIST = "periodList";
        public static final String INFO = "info";
        public static final String ADD = "add";
        public static final String SAVEPERIOD = "savePeriod";
        public static final String ADDCERT = "addCert";
        public static final String PERIODINFO = "periodInfo";
        public static final String DELETEPERIOD = "deletePeriod";
        public static final String PAYINFO = "payInfo";
        public static final String PAYSTATE = "payState";
        /**
         * The value matches OrderApiRequest.API.ORDER, but the namespace differs, so this resolves
         * to "shop/pay", not "order/pay".
         */
        public static final String PAY = "pay";
        public static final String APPLYSTAR = "applyStar";
        public static final String STARRIGHT = "starRight";
        public static final String EVALUATELIST = "evaluateList";


    }

    /**
     * Sends only the classId the caller supplies; any default for a top-level request must come
     * from the caller.
     */
    public static void shopClass(String classId, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("classId", classId);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.SHOPCLASS, params).execute(callback);
    }

    /**
     * All eighteen fields are strings, including latitude and longitude, so number formatting is
     * the caller's job. Each value is stored under a key identical to its parameter name.
     */
    public static void add(String shopName, String type, String partName, String province,
                           String city, String area, String address,
                           String house, String latitude, String longitude,
                           String oneClass, String twoClass, String threeClass, String onSale,
                           String periodId, String telephone, String thumb, String supplement, HttpCallback callback) {

        Map<String, String> params = new HashMap<>();
        params.put("shopName", shopName);
        params.put("type", type);
        params.put("partName", partName);
        params.put("province", province);
        params.put("city", city);
        params.put("area", area);
        params.put("address", address);
        params.put("house", house);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("oneClass", oneClass);
        params.put("twoClass", twoClass);
        params.put("threeClass", threeClass);
        params.put("onSale", onSale);
        params.put("periodId", periodId);
        params.put("telephone", telephone);
        params.put("thumb", thumb);
        params.put("supplement", supplement);

        HttpClient.getInstance().post(NAMESPACE + "/" + API.ADD, params).execute(callback);
    }

    /**
     * Posts an empty map, so the path alone identifies the request.
     */
    public static void info(HttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        HttpClient.getInstance().post(NAMESPACE + "/" + API.INFO, params).execute(callback);
    }

    public static void deletePeriod(String periodId, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("periodId", periodId);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.DELETEPERIOD, params).execute(callback);
    }

    public static void periodList(int page, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        HttpClient.getInstance().post(NAMESPACE + "/" + API.PERIODLIST, params).execute(callback);
    }

    /**
     * Both type and periodId are sent as given; this method does not choose between them or check
     * them.
     */
    public static void savePeriod(String type, String periodId, String tradeType,
                                  String seasonType, String season, String openType,
                                  String openHours, String beginDate, String endDate,
                                  String dayType, HttpCallback callback) {

        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("periodId", periodId);
        params.put("tradeType", tradeType);
        params.put("seasonType", seasonType);
        params.put("season", season);
        params.put("openType", openType);
        params.put("openHours", openHours);
        params.put("beginDate", beginDate);
        params.put("endDate", endDate);
        params.put("dayType", dayType);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.SAVEPERIOD, params).execute(callback);
    }

    /**
     * Sends four string fields, so the license and both certificate images must be in the string
     * form the server accepts.
     */
    public static void addCert(String shopId, String businessLicense, String frontCertificate,
                               String backCertificate, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("businessLicense", businessLicense);
        params.put("frontCertificate", frontCertificate);
        params.put("backCertificate", backCertificate);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.ADDCERT, params).execute(callback);
    }

    public static void periodInfo(String periodId, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("periodId", periodId);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.PERIODINFO, params).execute(callback);
    }

    public static void payInfo(String shopId, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.PAYINFO, params).execute(callback);
    }

    /**
     * payType is converted to text, so 2 becomes "2".
     */
    public static void pay(String shopId, int payType, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("payType", String.valueOf(payType));
        HttpClient.getInstance().post(NAMESPACE + "/" + API.PAY, params).execute(callback);
    }

    /**
     * Keyed by orderId rather than shopId, so it needs the order id from an earlier payment call's
     * response.
     */
    public static void payState(String orderId, int payType, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("payType", String.valueOf(payType));
        HttpClient.getInstance().post(NAMESPACE + "/" + API.PAYSTATE, params).execute(callback);
    }

    /**
     * starDiscount is passed as text, without range checking here.
     */
    public static void applyStar(String shopId, String starDiscount, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("starDiscount", starDiscount);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.APPLYSTAR, params).execute(callback);
    }

    /**
     * Like info(), sends an empty map.
     */
    public static void starRight(HttpCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        HttpClient.getInstance().post(NAMESPACE + "/" + API.STARRIGHT, params).execute(callback);
    }

    /**
     * The shop's reviews: type 0 waiting for a reply, 1 replied, 2 all.
     */
    public static void evaluateList(int type, int page, HttpCallback callback) {
        // type precedes page, and both are converted with String.valueOf.
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        HttpClient.getInstance().post(NAMESPACE + "/" + API.EVALUATELIST, params).execute(callback);
    }


}
