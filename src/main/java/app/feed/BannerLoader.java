/*
 * Loads the main-page banner list and merges ads into it. fetch asks the API for the banners and
 * AdRepository for ad info, turns a failure in either into an empty object, and zips the two. The
 * combined list is therefore emitted only after both requests have answered. Each ad becomes an
 * AdFocusItem placed at the position it carries. The shared instance is created lazily on the main
 * thread and keeps the application context for the ad lookup.
 */
package app.feed;

import android.content.Context;

import androidx.annotation.MainThread;

import com.android.emit.data.cache.NonParam;
import com.android.moonvideo.ads.model.Ad;
import com.android.moonvideo.ads.model.AdFocusItem;
import com.android.moonvideo.ads.model.AdInfo;
import com.android.moonvideo.mainpage.model.BannerItemList;

import app.adrequest.AdRequest;
import app.ads.AdRepository;
import app.api.ApiService;
import app.fetch.BaseFetcher;
import app.http.HttpClients;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.Observable;

public class BannerLoader extends BaseFetcher<NonParam, BannerItemList> {
    public static BannerLoader instance;

    @MainThread
    public static BannerLoader getInstance(Context context) {
        if (instance == null) {
            instance = new BannerLoader(context);
        }
        return instance;
    }

    public final ApiService api;

    public BannerLoader(Context context) {
        // The application context is stored so the long-lived singleton holds no reference to the
        // caller's activity.
        this.context = context.getApplicationContext();
        final String BaseUrl = "http://v.videoserver.example";
        this.api = this.createRetrofit(HttpClients.getClient(context), BaseUrl).create(ApiService.class);
    }

    @Override
    public Observable<BannerItemList> fetch(NonParam nonParam) {
        // 远端数据
        Observable<BannerItemList> remoteItems = this.api.getBanners().onErrorReturn(new Func1<Throwable, BannerItemList>() {
            @Override
            public BannerItemList call(Throwable throwable) {
                // An empty list on failure still gives zip an item, so ads can be shown even when
                // the banner request fails.
                return new BannerItemList();
            }
        });
        // 广告数据
        Observable<AdInfo> adItems = AdRepository.getInstance(context)
                .fetch(new AdRequest(1, ""))
                .onErrorReturn(new Func1<Throwable, AdInfo>() {
                    @Override
                    public AdInfo call(Throwable throwable) {
                        // An empty AdInfo likewise keeps a failed ad request from failing the
                        // whole banner load.
                        return new AdInfo();
                    }
                });
        return Observable.zip(remoteItems, adItems, new Func2<BannerItemList, AdInfo, BannerItemList>() {
            @Override
            public BannerItemList call(BannerItemList remoteItems, AdInfo adInfo) {
                // With no ads the remote list is passed through as is, which may be the empty list
                // from a failed request.
                if (adInfo == null || adInfo.ads.size() <= 0) {
                    return remoteItems;
                }
                BannerItemList allItems;
                if (remoteItems != null) {
                    allItems = remoteItems;
                } else {
                    allItems = new BannerItemList();
                }
                for (Ad ad : adInfo.ads) {
                    AdFocusItem adFocusItem = AdFocusItem.fromAd(ad);
                    // Ads are added into the remote list object itself, each at the pos its
                    // AdFocusItem carries, in the order the ad response lists them.
                    allItems.addItem(adFocusItem, adFocusItem.pos);
                }
                return allItems;
            }
        });
    }

    public Context context;

}
