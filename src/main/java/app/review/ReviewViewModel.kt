/*
 * fetchHotTemps builds a repository on every call and subscribes to its fetch, posting answers
 * that carry data to hotTemps for the UI.
 */
package app.review

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.android.moonvideo.review.model.HotTempBean
import com.android.moonvideo.review.model.http.fetcher.HotTempFetcher
import com.android.moonvideo.review.model.http.repository.HotTempRepository
import callback.ResultConsumer
import api.ApiResult

/**
 * 拉取 [HotTempBean] 并通过 [hotTemps] 提供给界面。
 */
class ReviewViewModel(application: Application) : AndroidViewModel(application) {

    val hotTemps = MutableLiveData<HotTempBean>()

    fun fetchHotTemps(timeToken: String) {
        // The subscription is not kept, so overlapping calls each deliver, and whichever finishes
        // last sets the value.
        HotTempRepository.provideRepository(HotTempFetcher.provideFetcher())
            .fetch(timeToken)
            .subscribe(object : ResultConsumer<ApiResult<HotTempBean>> {
                override fun call(result: ApiResult<HotTempBean>) {
                    // Null data leaves the current value alone, so observers keep the last one.
                    result.data?.apply {
                        // Setting value directly is allowed only on the main thread.
                        hotTemps.value = this
                    }
                }
            })
    }
}
