/*
 * Receives the validated password from the password step through goSafe.
 */
package com.welvotec.shop.account.interfaces;

public interface ISetUpPresenter {

    void goSafe(String pwd);
}
