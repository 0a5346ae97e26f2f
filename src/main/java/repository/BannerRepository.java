/*
 * Builds the shared Repository for BannerItemList over the given fetcher and adds nothing of its
 * own; in DataLayerTest the ad merge comes from BannerLoader. The context argument is not used.
 */
package repository;

import android.content.Context;

import com.android.emit.data.cache.NonParam;
import com.android.moonvideo.mainpage.model.BannerItemList;

import api.Repository;
import app.fetch.BaseFetcher;

/** Banners merged with ads, cached. */
public final class BannerRepository {
    public static Repository<NonParam, BannerItemList> create(Context context, BaseFetcher<NonParam, BannerItemList> fetcher) {
        return new Repository<>(BannerItemList.class, fetcher);
    }
}
