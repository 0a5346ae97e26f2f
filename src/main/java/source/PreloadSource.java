/*
 * A process-wide fetcher that ignores its NonParam argument, so every fetch sends the same
 * first-page request through one ResourceLoader.
 */
package source;

import android.content.Context;

import com.android.emit.data.cache.NonParam;
import com.android.moonvideo.mainpage.model.ResourceItemList;

import app.feed.ResourceLoader;
import app.fetch.BaseFetcher;
import app.resource.ResourceRequest;
import rx.Observable;

/** The home feed's first page: all categories, no tag, no keyword. */
public class PreloadSource extends BaseFetcher<NonParam, ResourceItemList> {
    private static PreloadSource instance;
    private final ResourceLoader loader;

    /**
     * Synchronized lazy creation: the first caller's context chooses the ResourceLoader, and later
     * contexts are ignored.
     */
    public static synchronized PreloadSource getInstance(Context context) {
        if (instance == null) {
            instance = new PreloadSource(ResourceLoader.getInstance(context));
        }
        return instance;
    }

    public PreloadSource(ResourceLoader loader) {
        this.loader = loader;
    }

    @Override
    public Observable<ResourceItemList> fetch(NonParam param) {
        // In DataLayerTest the first two slots pick a category and a tag and the fourth carries a
        // keyword; here all three are empty and 1 asks for the first page.
        return loader.fetch(new ResourceRequest("", "", 1, ""));
    }
}
