/*
 * Callback pair reporting that a string item was selected or unselected.
 */
package com.welvotec.shop.dynamic.utils;

public interface IDelCallback {
    void select(String item);
    void unselect(String item);
}
