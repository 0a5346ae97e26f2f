/*
 * On each broadcast it asks ConnectivityManager for the active network and toasts when there is
 * none or it is not connected; a connected state does nothing.
 */
package com.android.moonvideo.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.coolm889.svideo.R;

import app.update.ToastUtil;

/** Tells the user when connectivity is lost. */
public class NetStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both give null, which counts as lost.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            ToastUtil.show(context, R.string.net_lost);
        }
    }
}
