/*
 * Wraps a fetcher of hot templates in the shared Repository, which is given HotTempBean.class and
 * that fetcher. It moves each ApiResult onto the main thread so that subscribers can update views
 * directly.
 */
package com.android.moonvideo.review.model.http.repository;

import com.android.moonvideo.review.model.HotTempBean;

import api.ApiResult;
import api.Repository;
import app.fetch.BaseFetcher;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/** Hot templates, cached, delivered on the main thread. */
public class HotTempRepository extends Repository<String, HotTempBean> {

    public static HotTempRepository provideRepository(BaseFetcher<String, HotTempBean> fetcher) {
        return new HotTempRepository(fetcher);
    }

    public HotTempRepository(BaseFetcher<String, HotTempBean> fetcher) {
        super(HotTempBean.class, fetcher);
    }

    @Override
    public Observable<ApiResult<HotTempBean>> fetch(String timeToken) {
        // observeOn changes only the thread the results arrive on, not where super.fetch does its
        // work. A caller that blocks the main thread waiting for this stream stops its own
        // delivery.
        return super.fetch(timeToken).observeOn(AndroidSchedulers.mainThread());
    }
}
