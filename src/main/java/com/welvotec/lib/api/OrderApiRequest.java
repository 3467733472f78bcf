/*
 * Order endpoints grouped as verification (writeOff, verifyList, codeList) and group orders
 * (createOrder, orderList, order). Each method posts a fresh string map to "order/" plus an API
 * constant via the shared HttpClient and forwards the callback. Several methods add fixed values,
 * so callers cannot change those fields.
 */
package com.welvotec.lib.api;

import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单接口.
 */

public class OrderApiRequest extends ApiRequest {

    /**
     * Every path here starts with "order/".
     */
    private static final String NAMESPACE = "order";

    public static class API {

        public static final String ORDERLIST = "orderList";
        public static final String VERIFYLIST = "verifyList";

        public static final String CODELIST = "codeList";
        public static final String WRITEOFF = "writeOff";

        public static final String CREATEORDER = "createOrder";
        /**
         * The constant is named ORDER but holds "pay", so order() posts to "order/pay".
         */
        public static final String ORDER = "pay";

    }

    /****************核销********************/

    /**
     * 订单核销
     *
     * @param code
     * @param callback
     */
    public static void writeOff(String code, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.WRITEOFF, params).execute(callback);
    }

    /**
     * 待核销/已核销列表
     *
     * @param type
     * @param callback
     */
    public static void verifyList(int type, int page, HttpCallback callback) {
        // Note the argument order: type comes before page, the reverse of GoodsApiRequest's list
        // methods.
        Map<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(type));
        params.put("page", String.valueOf(page));
        HttpClient.getInstance().post(NAMESPACE + "/" + API.VERIFYLIST, params).execute(callback);
    }

    /**
     * 核销码列表
     *
     * @param orderId
     * @param callback
     */
    public static void codeList(String orderId, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.CODELIST, params).execute(callback);
    }


    /****************拼团********************/

    /**
     * 创建订单
     *
     * @param goodsId
     * @param callback
     */
    public static void createOrder(String goodsId, String orderptId, String orderUser, String orderTel, HttpCallback callback) {
        // Beyond the four caller values, type "1", payType "1", goodsType "3" and num "1" are
        // fixed, so every order created here carries those values.
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("payType", "1");
        params.put("goodsType", "3");
        params.put("orderptId", orderptId);
        params.put("goodsId", goodsId);
        params.put("num", "1");
        params.put("orderUser", orderUser);
        params.put("orderTel", orderTel);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.CREATEORDER, params).execute(callback);
    }

    /**
     * 拼团订单列表
     *
     * @param orderStatus
     * @param callback
     */
    public static void orderList(String orderStatus, HttpCallback callback) {
        // Page is fixed at "1" and orderType at "3", so only orderStatus varies between calls.
        Map<String, String> params = new HashMap<>();
        params.put("orderStatus", orderStatus);
        params.put("page", "1");
        params.put("orderType", "3");
        HttpClient.getInstance().post(NAMESPACE + "/" + API.ORDERLIST, params).execute(callback);
    }
/*订单支付*/
    public static void order(String orderId, String orderUser, String orderTel, HttpCallback callback) {
        // Sends the order id with the buyer name and phone under the same keys createOrder uses,
        // orderUser and orderTel.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("orderUser", orderUser);
        params.put("orderTel", orderTel);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.ORDER, params).execute(callback);
    }

}
