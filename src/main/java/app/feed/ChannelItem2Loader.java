/*
 * Fetches the channel item list through a lazily created shared instance; fetch ignores its
 * NonParam and returns the API observable unchanged, so request errors reach the subscriber.
 */
package app.feed;

import android.content.Context;

import androidx.annotation.MainThread;

import com.android.emit.data.cache.NonParam;
import com.android.moonvideo.mainpage.model.ChannelItem2List;

import app.api.ApiService;
import app.fetch.BaseFetcher;
import app.http.HttpClients;
import rx.Observable;

public class ChannelItem2Loader extends BaseFetcher<NonParam, ChannelItem2List> {
    public static ChannelItem2Loader instance;

    @MainThread
    public static ChannelItem2Loader getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelItem2Loader(context);
        }
        return instance;
    }

    public final ApiService api;

    /**
     * The context is only used to get the shared HTTP client for Retrofit and is not kept.
     */
    public ChannelItem2Loader(Context context) {
        final String BaseUrl = "http://v.videoserver.example";
        this.api = this.createRetrofit(HttpClients.getClient(context), BaseUrl).create(ApiService.class);
    }

    @Override
    public Observable<ChannelItem2List> fetch(NonParam nonParam) {
        return this.api.getChannelItems();

    }


}
