/*
 * Payment result hook: success carries the server order id, and any other outcome calls onFailed.
 */
package com.tellarel.lib.pay;

public interface PayCallback {
    void onSuccess(String orderId);

    void onFailed();
}
