// Stand-in for an ad SDK (closed binary): config with the builder members the app calls.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private final String appId, appName;

    private TTAdConfig(String appId, String appName) { this.appId = appId; this.appName = appName; }

    public String getAppId() { return appId; }
    public String getAppName() { return appName; }

    public static class Builder {
        private String appId, appName;

        public Builder appId(String v) { appId = v; return this; }
        public Builder appName(String v) { appName = v; return this; }
        public Builder useTextureView(boolean v) { return this; }
        public Builder titleBarTheme(int v) { return this; }
        public Builder allowShowNotify(boolean v) { return this; }
        public Builder allowShowPageWhenScreenLock(boolean v) { return this; }
        public Builder directDownloadNetworkType(int... types) { return this; }
        public Builder supportMultiProcess(boolean v) { return this; }
        public Builder asyncInit(boolean v) { return this; }
        public Builder needClearTaskReset(String... activities) { return this; }
        public TTAdConfig build() { return new TTAdConfig(appId, appName); }
    }
}
