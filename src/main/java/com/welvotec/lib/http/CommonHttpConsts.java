/*
 * Names the request parameter that carries the chosen language.
 */
package com.welvotec.lib.http;

public class CommonHttpConsts {

    public static final String LANGUAGE = "language";//多语言参数名

}
