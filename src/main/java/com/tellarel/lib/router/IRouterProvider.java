package com.tellarel.lib.router;

/**
 * Opens app screens for a command on behalf of library code.
 */
public interface IRouterProvider {
    void router(int targetCmd, Object... data);
}
