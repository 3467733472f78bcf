package com.welvotec.shop.account.utils;

/**
 * The rule for the login password and the safe code, as the set-up hints state it: 6 to 16
 * letters or digits.
 */
public class PwdCheckUtil {

    public static boolean isLegal(String pwd) {
        return pwd != null && pwd.matches("[A-Za-z0-9]{6,16}");
    }
}
