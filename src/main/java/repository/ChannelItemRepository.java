/*
 * Builds the shared Repository for ChannelItem2List over a given fetcher, such as
 * ChannelItem2Loader. The context argument is not used.
 */
package repository;

import android.content.Context;

import com.android.emit.data.cache.NonParam;
import com.android.moonvideo.mainpage.model.ChannelItem2List;

import api.Repository;
import app.fetch.BaseFetcher;

public final class ChannelItemRepository {
    public static Repository<NonParam, ChannelItem2List> create(Context context, BaseFetcher<NonParam, ChannelItem2List> fetcher) {
        return new Repository<>(ChannelItem2List.class, fetcher);
    }
}
