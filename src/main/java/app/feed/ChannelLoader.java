/*
 * Fetches the channel list through a lazily created shared instance whose Retrofit service is
 * built once from the shared HTTP client.
 */
package app.feed;

import android.content.Context;

import androidx.annotation.MainThread;

import com.android.emit.data.cache.NonParam;
import com.android.moonvideo.mainpage.model.ChannelItemList;

import app.api.ApiService;
import app.fetch.BaseFetcher;
import app.http.HttpClients;
import rx.Observable;

public class ChannelLoader extends BaseFetcher<NonParam, ChannelItemList> {
    public static ChannelLoader instance;

    @MainThread
    public static ChannelLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelLoader(context);
        }
        return instance;
    }

    public final ApiService api;

    public ChannelLoader(Context context) {
        final String BaseUrl = "http://v.videoserver.example";
        this.api = this.createRetrofit(HttpClients.getClient(context), BaseUrl).create(ApiService.class);
    }

    @Override
    public Observable<ChannelItemList> fetch(NonParam nonParam) {
        // Every request passes the fixed argument 6; the NonParam is ignored and errors are not
        // caught, so they reach the subscriber.
        return this.api.getChannels(6);
    }

}
