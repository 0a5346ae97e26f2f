/*
 * Loads one page of resources for a ResourceRequest through a lazily created shared instance that
 * builds its Retrofit service once.
 */
package app.feed;

import android.content.Context;

import androidx.annotation.MainThread;

import com.android.moonvideo.mainpage.model.ResourceItemList;

import app.api.ApiService;
import app.fetch.BaseFetcher;
import app.http.HttpClients;
import app.resource.ResourceRequest;
import rx.Observable;

public class ResourceLoader extends BaseFetcher<ResourceRequest, ResourceItemList> {
    public static ResourceLoader instance;

    @MainThread
    public static ResourceLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ResourceLoader(context);
        }
        return instance;
    }

    public final ApiService api;

    public ResourceLoader(Context context) {
        final String BaseUrl = "http://v.videoserver.example";
        this.api = this.createRetrofit(HttpClients.getClient(context), BaseUrl).create(ApiService.class);
    }

    @Override
    public Observable<ResourceItemList> fetch(ResourceRequest request) {
        // Passes the request's category, tag, page and keyword, with a fixed 24 between category
        // and tag; the request must not be null, since its fields are read directly.
        return this.api.getResources(request.category,
                24,
                request.tag,
                request.page,
                request.keyword);
    }

}
