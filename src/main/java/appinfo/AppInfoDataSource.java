/*
 * Fetcher for the app info endpoint: create returns a new instance every call, each with its own
 * ApiService on the shared client, and fetch ignores the NonParam.
 */
package appinfo;

import android.content.Context;

import com.android.emit.data.cache.NonParam;
import com.android.moonvideo.mainpage.base.model.AppInfo;

import app.api.ApiService;
import app.fetch.BaseFetcher;
import rx.Observable;

public class AppInfoDataSource extends BaseFetcher<NonParam, AppInfo> {
    private final ApiService api;

    public static AppInfoDataSource create(Context context) {
        return new AppInfoDataSource(context);
    }

    public AppInfoDataSource(Context context) {
        api = api(context);
    }

    @Override
    public Observable<AppInfo> fetch(NonParam param) {
        return api.getAppInfo();
    }
}
