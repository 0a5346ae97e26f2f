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
import df.p_2;
import df.q_2;
import ze.c_2;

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
        this.context = context.getApplicationContext();
        final String BaseUrl = "http://v.videoserver.example";
        this.api = this.createRetrofit(HttpClients.getClient(context), BaseUrl).a(ApiService.class);
    }

    @Override
    public c_2<BannerItemList> fetch(NonParam nonParam) {
        // 远端数据
        c_2<BannerItemList> remoteItems = this.api.getBanners().e(new p_2<Throwable, BannerItemList>() {
            @Override
            public BannerItemList call(Throwable throwable) {
                return new BannerItemList();
            }
        });
        // 广告数据
        c_2<AdInfo> adItems = AdRepository.getInstance(context)
                .fetch(new AdRequest(1, ""))
                .e(new p_2<Throwable, AdInfo>() {
                    @Override
                    public AdInfo call(Throwable throwable) {
                        return new AdInfo();
                    }
                });
        return c_2.a(remoteItems, adItems, new q_2<BannerItemList, AdInfo, BannerItemList>() {
            @Override
            public BannerItemList a(BannerItemList remoteItems, AdInfo adInfo) {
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
                    allItems.addItem(adFocusItem, adFocusItem.pos);
                }
                return allItems;
            }
        });
    }

    public Context context;

}
