/*
 * Has no fields or methods, so an instance carries meaning through its type alone.
 */
package com.welvotec.shop.common;

public class SystemMsgEvent {
}
