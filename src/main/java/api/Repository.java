/*
 * fetch writes through save, and loadCache reads back whatever any save of the same class last
 * wrote, including saves made by ApiCaller.
 */
package api;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import app.fetch.BaseFetcher;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Fetches through a fetcher off the main thread and keeps the last good answer in MMKV. Results
 * come wrapped in ApiResult, with null data when there is nothing; errors never reach onError.
 */
public class Repository<P, R> {
    private static final Gson GSON = new Gson();
    private final Class<R> type;
    private final BaseFetcher<P, R> fetcher;

    public Repository(Class<R> type, BaseFetcher<P, R> fetcher) {
        this.type = type;
        this.fetcher = fetcher;
    }

    /**
     * Keys by fully qualified class name only, so every Repository and ApiCaller for one result
     * class share a single slot and the newest write wins. loadCache's param plays no part.
     */
    private static String cacheKey(Class<?> type) {
        return "kv_cache_" + type.getName();
    }

    /** Keeps data as the last good answer of its type. */
    public static void save(Object data) {
        // Keys by the runtime class: an instance of a subclass of R lands under the subclass's
        // key, where loadCache for R does not look.
        MMKV.defaultMMKV().encode(cacheKey(data.getClass()), GSON.toJson(data));
    }

    public Observable<ApiResult<R>> loadCache(P param) {
        return Observable.fromCallable(() -> {
            String json = MMKV.defaultMMKV().decodeString(cacheKey(type));
            // A missing key gives null and so empty data; JSON that Gson cannot parse throws
            // inside the callable, and onErrorReturn turns that into empty data as well.
            return new ApiResult<>(json == null ? null : GSON.fromJson(json, type));
        }).onErrorReturn(e -> new ApiResult<>(null));
    }

    public Observable<ApiResult<R>> fetch(P param) {
        return fetcher.fetch(param)
                .map(data -> {
                    // A null answer is wrapped but not saved, so it never overwrites the cached
                    // one.
                    if (data != null) {
                        save(data);
                    }
                    return new ApiResult<>(data);
                })
                .onErrorReturn(e -> new ApiResult<>(null))
                .subscribeOn(Schedulers.io());
    }
}
