/*
 * Retrofit interface whose methods return RxJava 1 Observables through the call adapter set in
 * BaseFetcher, except getDTest, which returns a Call that its caller must execute or enqueue. Gson
 * parses responses into the model classes, and @Query values are appended to the URL. Methods
 * taking @Url use the URL given instead of the base, so RequestInterceptor rewrites those only
 * when they name the placeholder host.
 */
package app.api;

import com.android.moonvideo.ads.model.AdInfo;
import com.android.moonvideo.core.data.AppInstall;
import com.android.moonvideo.mainpage.base.model.AppInfo;
import com.android.moonvideo.mainpage.model.BannerItemList;
import com.android.moonvideo.mainpage.model.ChannelItem2List;
import com.android.moonvideo.mainpage.model.ChannelItemList;
import com.android.moonvideo.mainpage.model.DTest;
import com.android.moonvideo.mainpage.model.ProfileItemList;
import com.android.moonvideo.mainpage.model.ResourceItemList;
import com.android.moonvideo.review.model.HotTempBean;

import java.util.Map;

import app.update.AppUpdate;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The video API. Paths are relative to the placeholder host, which RequestInterceptor points at
 * AppConfig.cdnHost.
 */
public interface ApiService {
    @GET("video/banners")
    Observable<BannerItemList> getBanners();

    @GET("video/channels")
    Observable<ChannelItemList> getChannels(@Query("count") int count);

    @GET("video/channelItems")
    Observable<ChannelItem2List> getChannelItems();

    @GET("video/profiles")
    Observable<ProfileItemList> getProfiles();

    /**
     * Retrofit leaves out a query parameter whose value is null, so a null category, tag or
     * keyword simply drops out of the URL.
     */
    @GET("video/resources")
    Observable<ResourceItemList> getResources(@Query("category") String category, @Query("size") int size,
            @Query("tag") String tag, @Query("page") int page, @Query("keyword") String keyword);

    @GET
    Call<DTest> getDTest(@Url String url);

    @GET("video/ads")
    Observable<AdInfo> getAds(@Query("type") int type, @Query("channel") String channel);

    @GET("video/appInfo")
    Observable<AppInfo> getAppInfo();

    /**
     * The Gson converter serializes the map as the JSON request body.
     */
    @POST("video/install")
    Observable<AppInstall> reportInstall(@Body Map<String, Object> data);

    @GET("video/hotTemps")
    Observable<HotTempBean> getHotTemps(@Query("timeToken") String timeToken);

    @GET
    Observable<AppUpdate> getAppUpdate(@Url String url);
}
