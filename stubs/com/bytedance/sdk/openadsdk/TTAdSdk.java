// Stand-in for an ad SDK (closed binary): hands out a manager once initialised.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdManager manager;

    /**
     * Ignores both the context and the config, whereas the real SDK initialises from the config it
     * is given.
     */
    public static synchronized void init(Context context, TTAdConfig cfg) {
        manager = new TTAdManager();
    }

    public static synchronized TTAdManager getAdManager() {
        if (manager == null) throw new IllegalStateException("init not called");
        return manager;
    }
}
