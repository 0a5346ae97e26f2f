/*
 * Runs the launch screen. On first launch it sends the user to the privacy route instead.
 * Otherwise it asks for location, phone and storage permissions, runs the update check, then loads
 * app info, may report install data and sets up the splash ad. App info from the cache and from
 * the network sets AppConfig.checkUpdateEnabled, which together with checkDomainEnabled decides
 * both whether feeds are preloaded and whether the next page is /moon/review or /moon/index. The
 * ad callbacks, the resumed flag and the handler decide when openNextPage leaves for that page.
 */
package com.android.moonvideo.splash.view;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.emit.data.cache.NonParam;
import com.android.moonvideo.MoonVideoApp;
import com.android.moonvideo.ads.view.SplashAdContainerLayout;
import com.android.moonvideo.core.BaseActivity;
import com.android.moonvideo.core.data.AppInstall;
import com.android.moonvideo.mainpage.base.model.AppInfo;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.model.AppData;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import app.feed.BannerLoader;
import app.feed.ChannelItem2Loader;
import app.feed.ChannelLoader;
import app.config.AppConfig;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.update.AppUtils;
import app.update.UpdateChecker;

import callback.ResultConsumer;

import playback.PlaybackManager;

import api.ApiResult;

import permission.PermissionRequester;

import router.RouterService;

import installlistener.InstallListener;
import installlistener.WakeUpListener;

import splashad.SplashAdListener;

import appinfo.AppInfoDataSource;
import appinfo.AppInfoRepository;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import repository.BannerRepository;
import repository.ChannelItemRepository;
import repository.ChannelRepository;

import preload.PreloadRepository;

import source.PreloadSource;

import install.InstallRepository;

import base.DeviceInfo;

@Route(path = "/moon/splash")
public class SplashActivity extends BaseActivity
    implements SplashAdListener {

  /**
   * Holds the activity only weakly, so a queued message does not keep a finished activity alive; a
   * message with what 0 opens the next page only while the activity still exists.
   */
  public static class WeakActivityHandler extends Handler {
    public final WeakReference<SplashActivity> activityRef;

    public WeakActivityHandler(SplashActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      SplashActivity activity = activityRef.get();
      if (msg.what == 0 && activity != null) {
        goNextPage(activity, 0);
      }
    }
  }

  /**
   * Passes straight to openNextPage, where only who 0 leads anywhere.
   */
  public static void goNextPage(SplashActivity activity, int who) {
    activity.openNextPage(who);
  }

  /**
   * Set once preloadFeeds has run from cached app info, so the network callback does not start a
   * second preload.
   */
  public boolean preloadStarted;
  public Handler handler;
  /**
   * False until the first onResume and again after onPause; with onAdClosed it makes navigation
   * wait until the activity is in front.
   */
  public boolean resumed = false;
  /**
   * The value emitted on permissionTrigger to start the permission chain.
   */
  public final Object signal = new Object();
  /**
   * A PublishSubject does not replay, so the permission chain only sees a signal emitted after it
   * subscribes in onCreate.
   */
  public PublishSubject<Object> permissionTrigger = PublishSubject.create();
  /**
   * Holds the permission chain subscription, which is disposed in onDestroy.
   */
  public CompositeDisposable subscriptions = new CompositeDisposable();
  public SplashAdContainerLayout adContainer;

  public WakeUpListener wakeUpListener = new WakeUpListener() {
    @Override
    public void onWakeUp(AppData appData) {
      Log.d("OpenInstall", "getWakeUp : wakeupData = " + appData.toString());
    }
  };

  /**
   * Reads OpenInstall install data, builds a parameter map from it and reports it through
   * InstallRepository, recording the outcome in MMKV.
   */
  public static void fetchInstallData() {
    OpenInstall.getInstall(new InstallListener() {
      @Override
      public void onInstall(AppData appData) {
        //获取渠道数据
        String channelCode = appData.getChannel();
        //获取绑定数据
        String bindData = appData.getData();
        Map map = new HashMap<>();
        // Bind data is parsed as a JSON map; a parse failure is logged and the map continues
        // without it.
        if (!TextUtils.isEmpty(bindData)) {
          try {
            Map dataMap = new Gson().fromJson(bindData, Map.class);
            if (dataMap != null) {
              map.putAll(dataMap);
            }
          } catch (Throwable e) {
            e.printStackTrace();
          }
        }
        // The channel is put after putAll, so it replaces any "mv_ChannelCode" entry that came
        // from the bind data.
        if (!TextUtils.isEmpty(channelCode)) {
          map.put("mv_ChannelCode", channelCode);
        }
        InstallRepository.create(MoonVideoApp.instance)
            .fetch(map)
            .subscribeOn(Schedulers.io())
            .subscribe(new ResultConsumer<AppInstall>() {
              @Override
              public void call(AppInstall result) {
                // Only code 0 with non-null data counts as success and stores the apuid; any other
                // result records false.
                if (result != null && result.getCode() == 0 && result.getData() != null) {
                  AppUtils.saveApuid(result.getData().getApuid());
                  MMKV.defaultMMKV().encode(
                      "kv_install_success1.9.1", true);
                } else {
                  MMKV.defaultMMKV().encode(
                      "kv_install_success1.9.1", false);
                }
              }
            });
        Log.d("OpenInstall", "getInstall : channelCode = " + channelCode +
            ", bindData = " + bindData);
        Log.d("OpenInstall", "getInstall : installData = " + appData.toString());
        // Set as soon as install data arrives, whatever the report's result, so onCreate no longer
        // calls fetchInstallData later.
        MMKV.defaultMMKV().encode(
            "kv_install1.9.1", true);
      }
    });
  }

  public final void openNextPage(int fromWhere) {
    if (fromWhere == 0) {
      // The fullscreen flag is forced off before the next screen opens.
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
          WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
      // Both flags true goes to /moon/review; any other combination, for example
      // checkUpdateEnabled true with checkDomainEnabled false, goes to /moon/index.
      if (AppConfig.checkUpdateEnabled && AppConfig.checkDomainEnabled) {
        RouterService.getInstance()
            .build("/moon/review")
            .navigation();
      } else {
        RouterService.getInstance()
            .build("/moon/index")
            .navigation();
      }
      // Finishes the splash and turns off the transition animation.
      finish();
      overridePendingTransition(0, 0);
    }
  }

  public final void loadAppInfo() {
    PlaybackManager.init();

    // Resets the preload guard and the debug flag before either app info result arrives.
    preloadStarted = false;
    AppConfig.isDebug = false;
    AppInfoRepository appInfoRepository =
        AppInfoRepository.create(this, AppInfoDataSource.create(this));
    appInfoRepository
        .loadCache(NonParam.INSTANCE)
        .subscribe(new ResultConsumer<ApiResult<AppInfo>>() {
      @Override
      public void call(ApiResult<AppInfo> result) {
        if (result != null) {
          if (result.data != null) {
            AppConfig.checkUpdateEnabled = result.data.isRiskFree();
          }
        }
        // The same as "not both flags true", which is exactly when openNextPage picks /moon/index,
        // so feeds are preloaded only for that page.
        if (!AppConfig.checkUpdateEnabled
            || AppConfig.checkUpdateEnabled && !AppConfig.checkDomainEnabled) {
          preloadFeeds();
          // Prevents the fetch callback from calling preloadFeeds a second time.
          preloadStarted = true;
        }
      }
    });
    appInfoRepository.fetch(NonParam.INSTANCE)
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ResultConsumer<ApiResult<AppInfo>>() {
          @Override
          public void call(ApiResult<AppInfo> result) {
            if (result != null && result.data != null) {
              AppConfig.checkUpdateEnabled = result.data.isRiskFree();
            } else {
              // The fetch returned no data while checkUpdateEnabled was already true, for example
              // from the cache, so isDebug is turned on.
              if (AppConfig.checkUpdateEnabled) {
                AppConfig.isDebug = true;
              }
            }
            // The ad container is set up after every network result, whether or not it has data.
            getAdContainer(SplashActivity.this).setup(SplashActivity.this);
            if ((!AppConfig.checkUpdateEnabled ||
                AppConfig.checkUpdateEnabled && !AppConfig.checkDomainEnabled)
                && !isPreloadStarted(SplashActivity.this)) {
              startPreload(SplashActivity.this);
            }
          }
        });
  }

  /**
   * Starts four repository fetches and subscribes without handlers, so their results are not used
   * here.
   */
  public final void preloadFeeds() {
    BannerRepository.create(this, BannerLoader.getInstance(this)).fetch(NonParam.INSTANCE).subscribe();
    ChannelRepository.create(this, ChannelLoader.getInstance(this)).fetch(NonParam.INSTANCE).subscribe();
    ChannelItemRepository.create(this, ChannelItem2Loader.getInstance(this)).fetch(NonParam.INSTANCE).subscribe();
    PreloadRepository.create(this, PreloadSource.getInstance(this)).fetch(NonParam.INSTANCE).subscribe();
  }

  public final void emitSignal() {
    permissionTrigger.onNext(signal);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A splash that is not the task root finishes at once, since another task already lies beneath
    // it.
    if (!isTaskRoot()) {
      finish();
      return;
    }
    // Before privacy is accepted, a new 32-character id is stored (a 36-character UUID minus its 4
    // hyphens), and the user goes to the privacy screen instead of the splash.
    if (!MMKV.defaultMMKV().decodeBool("kv_show_privacy", false)) {
      DeviceInfo.uuid = UUID
          .randomUUID()
          .toString()
          .replace("-", "");
      MMKV.defaultMMKV().encode("kv_uuid", DeviceInfo.uuid);
      RouterService.getInstance()
          .build("/moon/privacy")
          .navigation();
      finish();
      return;
    }
    // The handler exists only past the privacy check, so onDestroy must allow for it being null.
    handler = new WeakActivityHandler(this);
    setContentView(com.coolm889.svideo.R.layout.activity_splash);
    // Wake-up data is read from the launching intent here, and from later intents in onNewIntent.
    OpenInstall.getWakeUp(getIntent(), wakeUpListener);
    adContainer = findViewById(com.coolm889.svideo.R.id.layout_splash_ad_container);
    PermissionRequester requester = new PermissionRequester(this);
    requester.setLogging(true);
    // Each signal on permissionTrigger asks for the five permissions, then inits AppUtils and runs
    // the update check, whose callback loads app info.
    subscriptions.add(permissionTrigger
        .compose(requester
            .request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ).subscribe(permissionResult -> {
              AppUtils.init();
              UpdateChecker.checkUpdate(() -> {
                Log.d("SplashActivity", permissionResult.toString());
                loadAppInfo();
                // Install data is reported only until kv_install1.9.1 has been stored as true.
                if (!MMKV.defaultMMKV().decodeBool("kv_install1.9.1")) {
                  fetchInstallData();
                }
                return null;
              });

            }
        ));
    // Must follow the subscription above, or the signal would be lost.
    emitSignal();
  }

  @Override
  public void onDestroy() {
    // Drops queued messages and the delayed navigation from onAdShown, so nothing navigates after
    // destroy.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
    }
    wakeUpListener = null;
    subscriptions.dispose();
    super.onDestroy();
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    OpenInstall.getWakeUp(intent, wakeUpListener);
  }

  @Override
  public void onPause() {
    super.onPause();
    resumed = false;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Returning after a pause, for example from a tapped ad, counts as the ad closing.
    if (resumed) {
      onAdClosed();
    }
    resumed = true;
  }

  public static SplashAdContainerLayout getAdContainer(SplashActivity activity) {
    return activity.adContainer;
  }

  public static void startPreload(SplashActivity activity) {
    activity.preloadFeeds();
  }

  public static boolean isPreloadStarted(SplashActivity activity) {
    return activity.preloadStarted;
  }

  @Override
  public void onAdClosed() {
    // If the ad closes while the activity is paused, resumed is set to true here; the next
    // onResume then sees true and calls onAdClosed, which navigates.
    if (resumed) {
      openNextPage(0);
    } else {
      resumed = true;
    }
  }

  @Override
  public void onAdShown(long time) {
    // Opens the next page after the given delay, which is in milliseconds for postDelayed, even if
    // the ad never reports closing.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        goNextPage(SplashActivity.this, 0);
      }
    }, time);
  }

  /**
   * Left empty, so the back key does nothing on the splash screen.
   */
  @Override
  public void onBackPressed() {
  }
}
