/*
 * Turns a time token into a hot-template request on the shared ApiService. It has the fetcher
 * types that HotTempRepository takes.
 */
package com.android.moonvideo.review.model.http.fetcher;

import com.android.moonvideo.MoonVideoApp;
import com.android.moonvideo.review.model.HotTempBean;

import app.api.ApiService;
import app.fetch.BaseFetcher;
import rx.Observable;

/** Fetches the hot templates for a time token. */
public class HotTempFetcher extends BaseFetcher<String, HotTempBean> {
    /**
     * Resolved when the fetcher is constructed, so MoonVideoApp.instance must already be set when
     * one is made.
     */
    private final ApiService api = api(MoonVideoApp.instance);

    public static HotTempFetcher provideFetcher() {
        return new HotTempFetcher();
    }

    @Override
    public Observable<HotTempBean> fetch(String timeToken) {
        return api.getHotTemps(timeToken);
    }
}
