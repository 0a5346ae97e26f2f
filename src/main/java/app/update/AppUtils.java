/*
 * Keeps DeviceInfo's ids in step with MMKV and reads the app's version name.
 */
package app.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import base.DeviceInfo;

public final class AppUtils {

    /** Restores this install's identity from MMKV. */
    public static void init() {
        // Missing keys leave the fields null, which AppHeaderInterceptor takes as no header.
        DeviceInfo.uuid = MMKV.defaultMMKV().decodeString("kv_uuid");
        DeviceInfo.apuid = MMKV.defaultMMKV().decodeString("kv_apuid");
    }

    public static void saveApuid(String apuid) {
        DeviceInfo.apuid = apuid;
        MMKV.defaultMMKV().encode("kv_apuid", apuid);
    }

    /** After the main page's permission answer: restores the identity if nothing did yet. */
    public static void onPermissionsChecked() {
        // isEmpty covers null and empty alike; init also reloads apuid, replacing the in-memory
        // value with the stored one.
        if (TextUtils.isEmpty(DeviceInfo.uuid)) {
            init();
        }
    }

    public static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty name, which isNewer reads as version 0.
            return "";
        }
    }
}
