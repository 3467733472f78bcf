/*
 * Callback base that delivers one result value of type T.
 */
package com.welvotec.shop.location.utils;

public abstract class CommonCallback<T>{
    public abstract void callback(T obj);
}
