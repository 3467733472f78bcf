/*
 * Payment-type codes matched by PayPresenter.pay, a not-enabled message, and the wallet package
 * names checked before a payment starts.
 */
package com.tellarel.lib.pay;

public class Constants {
    public static final String PAY_TYPE_WX = "wx";
    public static final String PAY_TYPE_ALI = "ali";

    public static final String PAY_WX_NOT_ENABLE = "微信支付未接入";
    public static final String PACKAGE_NAME_WX = "com.tencent.mm";
    public static final String PACKAGE_NAME_ALI = "com.eg.android.AlipayGphone";
}
