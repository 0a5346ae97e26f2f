/*
 * Ad fetcher. getInstance builds one shared instance lazily under the class lock, and its
 * ApiService runs on the shared HTTP client. fetch passes the request's type and channel straight
 * to getAds.
 */
package app.ads;

import android.content.Context;

import com.android.moonvideo.ads.model.AdInfo;

import app.adrequest.AdRequest;
import app.api.ApiService;
import app.fetch.BaseFetcher;
import rx.Observable;

public class AdRepository extends BaseFetcher<AdRequest, AdInfo> {
    private static AdRepository instance;
    private final ApiService api;

    public static synchronized AdRepository getInstance(Context context) {
        if (instance == null) {
            instance = new AdRepository(context);
        }
        return instance;
    }

    /**
     * Public, so separate instances besides the shared one can also be made.
     */
    public AdRepository(Context context) {
        api = api(context);
    }

    @Override
    public Observable<AdInfo> fetch(AdRequest request) {
        return api.getAds(request.type, request.channel);
    }
}
