/*
 * MMKV.initialize must run before any defaultMMKV call, so it comes early in onCreate.
 */
package com.android.moonvideo;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import router.RouterService;

public class MoonVideoApp extends Application {
    public static MoonVideoApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        MMKV.initialize(this);
        RouterService.init(this);
    }
}
