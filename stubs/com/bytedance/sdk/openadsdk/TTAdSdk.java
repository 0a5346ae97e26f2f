// Stand-in for an ad SDK (closed binary): keeps the config and hands out a manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdConfig config;
    private static TTAdManager manager;

    public static synchronized void init(Context context, TTAdConfig cfg) {
        config = cfg;
        manager = new TTAdManager();
    }

    public static synchronized TTAdManager getAdManager() {
        if (manager == null) throw new IllegalStateException("init not called");
        return manager;
    }
}
