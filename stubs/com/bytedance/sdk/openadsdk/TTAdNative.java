// Stand-in for an ad SDK (closed binary): has no ad to serve, so every load fails.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public class TTAdNative {
    public void loadSplashAd(String codeId, SplashAdListener listener) {
        listener.onError(-1, "no ad");
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(View adView, long showMillis);
    }
}
