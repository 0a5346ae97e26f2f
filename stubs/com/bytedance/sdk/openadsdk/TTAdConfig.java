// Stand-in for an ad SDK (closed binary): the config builder members the app calls; this stand-in reads none of them.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    public static class Builder {
        public Builder appId(String v) { return this; }
        public Builder appName(String v) { return this; }
        public Builder useTextureView(boolean v) { return this; }
        public Builder titleBarTheme(int v) { return this; }
        public Builder allowShowNotify(boolean v) { return this; }
        public Builder allowShowPageWhenScreenLock(boolean v) { return this; }
        public Builder directDownloadNetworkType(int... types) { return this; }
        public Builder supportMultiProcess(boolean v) { return this; }
        public Builder asyncInit(boolean v) { return this; }
        public Builder needClearTaskReset(String... activities) { return this; }
        public TTAdConfig build() { return new TTAdConfig(); }
    }
}
