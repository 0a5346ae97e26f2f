/*
 * A Repository fixed to AppInfo, so its cache key is AppInfo's class name; create ignores its
 * context and wraps the fetcher.
 */
package appinfo;

import android.content.Context;

import com.android.emit.data.cache.NonParam;
import com.android.moonvideo.mainpage.base.model.AppInfo;

import api.Repository;
import app.fetch.BaseFetcher;

public class AppInfoRepository extends Repository<NonParam, AppInfo> {

    public static AppInfoRepository create(Context context, BaseFetcher<NonParam, AppInfo> fetcher) {
        return new AppInfoRepository(fetcher);
    }

    public AppInfoRepository(BaseFetcher<NonParam, AppInfo> fetcher) {
        super(AppInfo.class, fetcher);
    }
}
