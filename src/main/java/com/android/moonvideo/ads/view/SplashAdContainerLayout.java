/*
 * Links the splash screen to the ad SDK: setup asks the manager for AD_APP_ID to load the
 * SPLASH_CODE_ID ad, then reports back to the activity. On success the ad view replaces any child
 * and the activity gets the display time. On failure the container stays empty and only the
 * handler is told.
 */
package com.android.moonvideo.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.android.moonvideo.splash.view.SplashActivity;
import com.bytedance.sdk.openadsdk.TTAdNative;

import app.ads.AdManager;

/** Holds the splash ad, if the ad SDK has one. */
public class SplashAdContainerLayout extends FrameLayout {
    public static final String AD_APP_ID = "splash-app";
    public static final String SPLASH_CODE_ID = "splash";

    /**
     * Only the two-argument constructor exists, so the view can be inflated from XML but not built
     * in code from a bare context.
     */
    public SplashAdContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A shown ad goes to onAdShown; no ad sends message 0 to the splash's handler. */
    public void setup(SplashActivity activity) {
        AdManager.getAdManager(AD_APP_ID).createAdNative(activity)
                .loadSplashAd(SPLASH_CODE_ID, new TTAdNative.SplashAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        activity.handler.sendEmptyMessage(0);
                    }

                    @Override
                    public void onSplashAdLoad(View adView, long showMillis) {
                        // Clearing first keeps a single ad view even if a load is reported twice.
                        removeAllViews();
                        addView(adView);
                        activity.onAdShown(showMillis);
                    }
                });
    }
}
