/*
 * Base for the app's activities. onContentChanged finds the toolbar after each setContentView, and
 * onPostCreate, which runs after onCreate, gives it the back icon; a layout without R.id.toolbar
 * leaves toolbar null and both steps do nothing. checkAppUpdate fetches update info on io, handles
 * it on the main thread, and offers a dialog when isNewer says so. onDestroy cancels that fetch.
 */
package com.android.moonvideo.core;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.coolm889.svideo.R;
import com.tencent.mmkv.MMKV;

import app.config.AppConfig;
import app.fetch.BaseFetcher;
import app.update.AppUpdate;
import app.update.AppUtils;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BaseActivity extends FragmentActivity {
    /** How many screens deep the app is; the main page starts the count at 1. */
    public static int SCREEN_COUNT = 0;
    /** The layout's toolbar, or null when it has none. */
    public Toolbar toolbar;
    /**
     * Set by checkAppUpdate; a second call replaces it without cancelling the first.
     */
    public Subscription updateCheck;

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        toolbar = findViewById(R.id.toolbar);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after the subclass's onCreate, and so after its setContentView, once toolbar has
        // been looked up.
        setBackIcon(R.drawable.ic_back);
    }

    /** Shows resId as the toolbar's navigation icon, which goes back. */
    public Toolbar setBackIcon(int resId) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(resId);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
        return toolbar;
    }

    /** Asks the server for its newest version and offers it when it is newer than this one. */
    public void checkAppUpdate() {
        // An absolute URL through @Url, so Retrofit ignores the placeholder base URL here.
        updateCheck = BaseFetcher.api(this).getAppUpdate(AppConfig.cdnHost + AppConfig.updatePath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(update -> {
                    // isFinishing keeps the dialog off an activity that is closing; errors are
                    // dropped, so a failed check shows nothing.
                    if (!isFinishing() && isNewer(update.version, AppUtils.versionName(this))) {
                        showUpdateDialog(update);
                    }
                }, error -> { });
    }

    public void showUpdateDialog(AppUpdate update) {
        new AlertDialog.Builder(this)
                .setTitle(R.string.update_title)
                .setMessage(update.message)
                .setPositiveButton(R.string.update_now,
                        (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(update.url))))
                .setNegativeButton(R.string.update_never,
                        (dialog, which) -> MMKV.defaultMMKV().encode("kv_update_hint", false))
                .show();
    }

    /** Compares dotted versions part by part, as numbers. */
    public static boolean isNewer(String version, String current) {
        // Worked examples: 1.10 against 1.9 compares 10 with 9, so true; 1.2 against 1.2.0 pads
        // the missing part with 0 and ends equal, so false; 2.a against 2.0 reads a as 0, so
        // false.
        if (version == null || current == null) {
            return false;
        }
        String[] a = version.split("\\.");
        String[] b = current.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            // The first differing part decides; later parts are not looked at.
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static int number(String part) {
        try {
            // trim lets parts such as " 3" parse; anything non-numeric, empty or beyond int range
            // counts as 0.
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onDestroy() {
        // Null when checkAppUpdate never ran; cancelling stops the callback from touching a
        // destroyed activity.
        if (updateCheck != null) {
            updateCheck.unsubscribe();
        }
        super.onDestroy();
    }
}
