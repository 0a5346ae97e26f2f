/*
 * Wraps a home-feed fetcher, such as PreloadSource with its matching types, in the shared
 * Repository for ResourceItemList. The context argument is not used.
 */
package preload;

import android.content.Context;

import com.android.emit.data.cache.NonParam;
import com.android.moonvideo.mainpage.model.ResourceItemList;

import api.Repository;
import app.fetch.BaseFetcher;

/** The home feed's first page, fetched ahead of the main page. */
public final class PreloadRepository {
    public static Repository<NonParam, ResourceItemList> create(Context context, BaseFetcher<NonParam, ResourceItemList> fetcher) {
        return new Repository<>(ResourceItemList.class, fetcher);
    }
}
