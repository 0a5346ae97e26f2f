// Stand-in for an install-attribution SDK (closed binary): reads wake-up links locally.
package com.fm.openinstall;

import android.content.Intent;
import android.net.Uri;
import com.fm.openinstall.model.AppData;
import installlistener.InstallListener;
import installlistener.WakeUpListener;

public class OpenInstall {
    private static volatile AppData last;

    public static void getWakeUp(Intent intent, WakeUpListener listener) {
        if (intent == null || intent.getData() == null || listener == null) return;
        Uri u = intent.getData();
        AppData d = last = new AppData(u.getQueryParameter("channelCode"), u.getQueryParameter("bindData"));
        listener.onWakeUp(d);
    }

    /**
     * Returns the last wake-up data, or empty strings if there was none, where the real SDK
     * queries its service.
     */
    public static void getInstall(InstallListener listener) {
        AppData d = last;
        listener.onInstall(d != null ? d : new AppData("", ""));
    }
}
