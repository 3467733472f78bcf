package com.welvotec.lib.basic;

public class ValidateUtil {

    /**
     * A mainland-China mobile number: 11 digits starting with 1 and 3-9.
     */
    public static boolean validateMobileNumber(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
