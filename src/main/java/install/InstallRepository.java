/*
 * Sends install attribution data through ApiService.reportInstall. Because errors are turned into
 * a null item, the stream completes normally and subscribers must null-check the AppInstall they
 * get.
 */
package install;

import android.content.Context;

import com.android.moonvideo.core.data.AppInstall;

import java.util.Map;

import app.api.ApiService;
import app.fetch.BaseFetcher;
import rx.Observable;

/** Reports install attribution; a failed report gives null, never onError. */
public class InstallRepository {
    private final ApiService api;

    public static InstallRepository create(Context context) {
        // Builds the ApiService from BaseFetcher.api with the given context; the constructor
        // accepts any ApiService instead.
        return new InstallRepository(BaseFetcher.api(context));
    }

    public InstallRepository(ApiService api) {
        this.api = api;
    }

    public Observable<AppInstall> fetch(Map<String, Object> data) {
        return api.reportInstall(data).onErrorReturn(e -> null);
    }
}
