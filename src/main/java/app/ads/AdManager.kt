/*
 * Initializes TTAdSdk once per process with a fixed configuration and hands out its TTAdManager.
 * getAdManager always runs initSdk first, so callers can fetch the manager without initializing it
 * themselves, and the initialized flag makes repeated calls skip TTAdSdk.init.
 */
package app.ads

import android.content.Context
import com.android.moonvideo.MoonVideoApp
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.coolm889.svideo.R

/**
 * 广告 SDK 初始化与 [com.bytedance.sdk.openadsdk.TTAdManager] 获取。
 */
object AdManager {

    /**
     * This is set only after TTAdSdk.init returns, so an exception thrown there leaves it false
     * and the next call tries again.
     */
    private var initialized = false

    /** 仅初始化一次 SDK。 */
    @JvmStatic
    fun initSdk(context: Context, appId: String) {
        if (initialized) return
        TTAdSdk.init(context, buildConfig(appId))
        initialized = true
    }

    @JvmStatic
    fun getAdManager(appId: String): TTAdManager {
        // The application instance supplies the context. The appId passed here only takes effect
        // on the first initialization.
        initSdk(MoonVideoApp.instance, appId)
        return TTAdSdk.getAdManager()
    }

    fun buildConfig(appId: String): TTAdConfig = TTAdConfig.Builder()
        .appId(appId)
        .useTextureView(false)
        .appName(MoonVideoApp.instance.resources.getString(R.string.app_name))
        .titleBarTheme(1)
        .allowShowNotify(true)
        .allowShowPageWhenScreenLock(true)
        .directDownloadNetworkType(4, 5)
        .supportMultiProcess(false)
        .asyncInit(true)
        .needClearTaskReset()
        .build()
}
