/*
 * Builds the main screen and wires its side services in onCreate: a connectivity broadcast
 * receiver, EventBus subscription, playback set-up, a profile fetch and a permission request that
 * starts location updates only when granted. Projection events show or hide a floating image, and
 * tapping it opens the detail route for the video held in PlaybackManager.currentVideo. Location
 * changes are stored in AppConfig as a "longitude,latitude" string. onDestroy releases the
 * receiver, EventBus registration, playback and subscriptions set up in onCreate.
 */
package com.android.moonvideo.mainpage;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import api.ApiCaller;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.emit.data.cache.NonParam;
import com.android.moonvideo.core.BaseActivity;
import com.android.moonvideo.core.NetStateReceiver;
import com.android.moonvideo.util.LocationHelper;
import com.coolm889.svideo.R;
import com.tencent.mmkv.MMKV;

import app.config.AppConfig;

import app.feed.ProfileLoader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permission.PermissionRequester;
import permission.PermissionResult;

import playback.PlaybackManager;

import projection.ProjectionEvent;

import router.RouterService;

import app.update.AppUtils;
import app.update.ToastUtil;
import app.update.ViewInjector;

@Route(path = "/moon/index")
public class MainActivity extends BaseActivity implements View.OnClickListener,
		LocationHelper.LocationListener {

	/**
	 * Time of the last back press that showed the exit hint; 0 means no press yet, so the first
	 * press always shows it.
	 */
	public long lastBackPressTime = 0L;
	public NetStateReceiver netStateReceiver;
	public LocationHelper locationHelper;
	public ImageView projectionView;
	public final Object signal = new Object();
	/**
	 * Emits once, with signal as the item, to start the permission request; its subscription is
	 * held in disposables, which onDestroy disposes.
	 */
	public PublishSubject<Object> permissionTrigger = PublishSubject.create();
	public CompositeDisposable disposables = new CompositeDisposable();

	@Override
	public void onBackPressed() {
		// Example: a press at 10000 ms shows the hint and stores 10000; another at 11500 (gap
		// 1500, not over 2000) exits, while one at 12500 (gap 2500) shows the hint again and
		// restarts the window.
		if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
			ToastUtil.show(this.getApplicationContext(),
					R.string.press_again_to_exit);
			lastBackPressTime = System.currentTimeMillis();
		} else
			super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == projectionView.getId()) {
			// With no current video there is nothing to open, so the stale floating view is hidden
			// instead.
			if (PlaybackManager.currentVideo != null) {
				RouterService.getInstance()
				.build("/moon/detail")
				.withString("videoId",
						PlaybackManager.currentVideo.videoId)
				.withInt("videoType",
						PlaybackManager.currentVideo.videoType)
				.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				.withString("siteId", "")
				.navigation();
			} else {
				projectionView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the value is already in place while the base class
		// creates itself.
		SCREEN_COUNT = 1;
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		netStateReceiver = new NetStateReceiver();
		// Registered before super.onCreate and unregistered in onDestroy.
		this.registerReceiver(netStateReceiver, filter);
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_main);
		ViewInjector.inject(this);
		ViewInjector.inject(findViewById(R.id.mainlayout));
		locationHelper = new LocationHelper(this.getApplicationContext());
		locationHelper.setListener(this);
		projectionView = findViewById(R.id.mainProjection);
		projectionView.setOnClickListener(this);
		// A missing "kv_update_hint" key defaults to true, so the update check runs unless the
		// flag was stored as false.
		if (MMKV.defaultMMKV().decodeBool("kv_update_hint", true)) {
			checkAppUpdate();
		}
		// Paired with EventBus.getDefault().unregister(this) in onDestroy.
		EventBus.getDefault().register(this);
		PlaybackManager.init();

		ApiCaller.with(this,
				ProfileLoader.getInstance(this))
				.fetch(NonParam.INSTANCE).start();

		PermissionRequester requester = new PermissionRequester(this);
		requester.setLogging(true);
		// Location is only started once the permission request has been answered
		disposables.add(permissionTrigger.compose(requester.request(
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.READ_PHONE_STATE)).subscribe(
				new Consumer<PermissionResult>() {

					@Override
					public void accept(PermissionResult value) {
						// Location starts only when value.granted is true. The permissions-checked
						// callback runs either way.
						if (value.granted) {
							locationHelper.startLocation();
						}
						AppUtils.onPermissionsChecked();
					}

				}));
		// A PublishSubject delivers only to current subscribers, so this emit must follow the
		// subscribe above or the permission request would never fire.
		permissionTrigger.onNext(signal);
	}

	@Override
	public void onDestroy() {
		// Null-checked because onDestroy can run without onCreate having reached the helper's
		// creation.
		if (locationHelper != null)
			locationHelper.destroy();
		this.unregisterReceiver(netStateReceiver);
		PlaybackManager.release();
		EventBus.getDefault().unregister(this);
		// Disposing ends the permission subscription so its callback cannot reach the helper after
		// destroy.
		disposables.dispose();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventProjection(ProjectionEvent event) {
		// TextUtils.isEmpty treats null as empty, so both a null and an empty url hide the view.
		if (!TextUtils.isEmpty(event.url)) {
			projectionView.setVisibility(View.VISIBLE);
		} else {
			projectionView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLocationResult(boolean success, int type, String address) {
	}

	@Override
	public void onLocationAction(LocationHelper.LocationRbiAction result) {
	}

	@Override
	public void onLocationChanged(String latitude, String longitude) {
		// Longitude comes first: latitude "31.2" and longitude "121.5" give "121.5,31.2".
		AppConfig.location = longitude + "," + latitude;
	}
}
