// Stand-in for PickerView's TimeUtils (com.bigkoo.pickerview, an addition of the fork the app
// used): the date patterns the pickers and the app share, and parsing with them.
package com.bigkoo.pickerview.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    public static final String YYYY_MM_dd_HH_MM = "yyyy-MM-dd HH:mm";
    public static final String MM_dd = "MM-dd";
    public static final String HH_mm = "HH:mm";

    /** Null when the text does not match the pattern. */
    public static Date string2Date(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
