package appinfo;

import android.content.Context;

import com.android.emit.data.cache.NonParam;
import com.android.moonvideo.mainpage.base.model.AppInfo;

import api.Repository;
import app.fetch.BaseFetcher;

public final class AppInfoRepository {
    public static Repository<NonParam, AppInfo> create(Context context, BaseFetcher<NonParam, AppInfo> fetcher) {
        return new Repository<>(AppInfo.class, fetcher);
    }
}
