/*
 * OkHttp interceptor that stamps every request with pkg and ver, plus uuid and apuid once
 * DeviceInfo holds them. Package and version are read once in the constructor. The ids are read on
 * every request, so values AppUtils sets later reach the following requests.
 */
package app.http;

import android.content.Context;

import java.io.IOException;

import app.update.AppUtils;
import base.DeviceInfo;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Tells the server which app and device is asking. */
public class AppHeaderInterceptor implements Interceptor {
    private final String packageName;
    private final String versionName;

    public AppHeaderInterceptor(Context context) {
        packageName = context.getPackageName();
        versionName = AppUtils.versionName(context);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any earlier value; a null version becomes empty because OkHttp rejects
        // null header values.
        Request.Builder builder = chain.request().newBuilder()
                .header("pkg", packageName)
                .header("ver", versionName == null ? "" : versionName);
        if (DeviceInfo.uuid != null) {
            builder.header("uuid", DeviceInfo.uuid);
        }
        if (DeviceInfo.apuid != null) {
            builder.header("apuid", DeviceInfo.apuid);
        }
        return chain.proceed(builder.build());
    }
}
