/*
 * Builds the client on the first call under the class lock; later calls return it and ignore their
 * context.
 */
package app.http;

import android.content.Context;

import okhttp3.OkHttpClient;

/** The one OkHttp client that the app's fetchers share. */
public final class HttpClients {
    private static OkHttpClient client;

    public static synchronized OkHttpClient getClient(Context context) {
        if (client == null) {
            // Interceptors run in the order added, so headers are set before RequestInterceptor
            // rewrites the URL.
            client = new OkHttpClient.Builder()
                    .addInterceptor(new AppHeaderInterceptor(context.getApplicationContext()))
                    .addInterceptor(new RequestInterceptor())
                    .build();
        }
        return client;
    }
}
