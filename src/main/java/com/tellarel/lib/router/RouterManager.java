package com.tellarel.lib.router;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Hands each command to every registered provider; one provider of a class is kept.
 */
public class RouterManager {

    private static final RouterManager INSTANCE = new RouterManager();
    private final Map<Class<?>, IRouterProvider> mProviders = new LinkedHashMap<>();

    public static RouterManager getInstance() {
        return INSTANCE;
    }

    public void addProvider(IRouterProvider provider) {
        mProviders.put(provider.getClass(), provider);
    }

    public void router(int cmd, Object... data) {
        for (IRouterProvider provider : mProviders.values()) {
            provider.router(cmd, data);
        }
    }
}
