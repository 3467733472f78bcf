package com.welvotec.shop.start.bean;

/**
 * Declared by StartPayActivity and never filled.
 */
public class PayData {
}
