/*
 * Builds the shared Repository for ChannelItemList over a given fetcher; DataLayerTest pairs it
 * with ChannelLoader. The context argument is not used.
 */
package repository;

import android.content.Context;

import com.android.emit.data.cache.NonParam;
import com.android.moonvideo.mainpage.model.ChannelItemList;

import api.Repository;
import app.fetch.BaseFetcher;

public final class ChannelRepository {
    public static Repository<NonParam, ChannelItemList> create(Context context, BaseFetcher<NonParam, ChannelItemList> fetcher) {
        return new Repository<>(ChannelItemList.class, fetcher);
    }
}
