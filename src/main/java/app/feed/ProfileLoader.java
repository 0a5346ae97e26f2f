/*
 * Fetches the profile list through a lazily created shared instance whose Retrofit service is
 * built once from the shared HTTP client.
 */
package app.feed;

import android.content.Context;

import androidx.annotation.MainThread;

import com.android.emit.data.cache.NonParam;
import com.android.moonvideo.mainpage.model.ProfileItemList;

import app.api.ApiService;
import app.fetch.BaseFetcher;
import app.http.HttpClients;
import rx.Observable;

public class ProfileLoader extends BaseFetcher<NonParam, ProfileItemList> {
    public static ProfileLoader instance;

    @MainThread
    public static ProfileLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ProfileLoader(context);
        }
        return instance;
    }

    public final ApiService api;

    public ProfileLoader(Context context) {
        final String BaseUrl = "http://v.videoserver.example";
        this.api = this.createRetrofit(HttpClients.getClient(context), BaseUrl).create(ApiService.class);
    }

    @Override
    public Observable<ProfileItemList> fetch(NonParam nonParam) {
        // The NonParam is ignored and nothing is caught here, so a failed request ends the
        // observable with onError.
        return this.api.getProfiles();
    }


}
