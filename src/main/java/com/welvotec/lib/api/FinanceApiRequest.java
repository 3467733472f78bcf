/*
 * Sends the "finance" requests for the account summary, bill log, withdrawal and withdrawal log,
 * each as a form post through the shared HttpClient with the caller's callback. Only the int page
 * arguments are converted with String.valueOf; every other value goes into the map as the caller
 * passed it.
 */
package com.welvotec.lib.api;

import com.welvotec.lib.http.HttpCallback;
import com.welvotec.lib.http.HttpClient;

import java.util.HashMap;
import java.util.Map;

public class FinanceApiRequest extends ApiRequest {

    private static final String NAMESPACE = "finance";

    public static class API {
        public static final String ACCOUNT = "account"; // 个人账户
        public static final String BILLLOG = "billLog"; // 账户明细
        public static final String WITHDRAW = "withdraw"; // 申请提现
        public static final String WITHDRAWLOG = "withdrawLog"; // 提现明细
    }

    /**
     * 个人账户
     *
     * @param callback
     */
    public static void account(HttpCallback callback) {
        // No fields are posted; the path "finance/account" alone selects the request.
        HashMap<String, String> params = new HashMap<>();
        HttpClient.getInstance().post(NAMESPACE + "/" + API.ACCOUNT, params).execute(callback);
    }

    /**
     * 账户明细
     *
     * @param type     账户类型
     * @param fromType 来源类型
     * @param date     时间
     * @param callback
     */
    public static void billLog(String type,String fromType,String date, int page, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // type, fromType and date are strings passed through unformatted, so their format is
        // whatever the caller supplies; only page is converted to decimal text.
        params.put("type", type);
        params.put("fromType", fromType);
        params.put("date", date);
        params.put("page", String.valueOf(page));
        HttpClient.getInstance().post(NAMESPACE + "/" + API.BILLLOG, params).execute(callback);
    }

    /**
     * 申请提现
     *
     * @param payee    提现账号
     * @param paypwd   支付密码
     * @param amount   提现金额
     * @param callback
     */
    public static void withdraw(String payee, String paypwd, String amount, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("payee", payee);
        params.put("paypwd", paypwd);
        // amount is a string, so its formatting, such as "10.50", is left to the caller; no number
        // parsing happens here.
        params.put("amount", amount);
        HttpClient.getInstance().post(NAMESPACE + "/" + API.WITHDRAW, params).execute(callback);
    }

    /**
     *
     * 提现明细
     *
     * @param page
     */
    public static void withdrawLog(int page, HttpCallback callback) {
        Map<String, String> params = new HashMap<>();
        // page 1 is sent as "1"; no other filter goes with it.
        params.put("page", String.valueOf(page));
        HttpClient.getInstance().post(NAMESPACE + "/" + API.WITHDRAWLOG, params).execute(callback);
    }
}
