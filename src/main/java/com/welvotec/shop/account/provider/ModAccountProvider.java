/*
 * Router target for the account module: command 0 opens the login screen, command 1 calls
 * goForget, which has an empty body, and other commands are ignored.
 */
package com.welvotec.shop.account.provider;

import com.tellarel.lib.router.IRouterProvider;
import com.welvotec.shop.account.LoginActivity;

public class ModAccountProvider implements IRouterProvider {

    @Override
    public void router(int targetCmd, Object... data) {
        if (targetCmd == 0) {
            goLogin();
        } else if (targetCmd == 1) {
            goForget();
        }
    }

    private void goLogin() {
        LoginActivity.forwart();
    }

    private void goForget() {

    }
}
