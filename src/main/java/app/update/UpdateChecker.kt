/*
 * Probes hostList entries in order by requesting each host plus testPath, recursing from the
 * enqueue callbacks until one answers with code 0. The answering host becomes AppConfig.cdnHost. A
 * ret of type 2 then ends the process; otherwise onFinish runs. If every host fails, onFinish
 * still runs once after the last attempt, and cdnHost keeps its previous value.
 */
package app.update

import app.config.AppConfig
import app.feed.DTestLoader
import com.android.moonvideo.mainpage.model.DTest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 依次探测配置的域名，可用时将其写入 [AppConfig.cdnHost]，并据返回决定是否退出进程。
 */
object UpdateChecker {

    @JvmStatic
    fun checkUpdate(onFinish: () -> Unit) {
        val api = DTestLoader.getInstance()
        // last is the final index, so a list of three hosts probes indices 0, 1 and 2, and
        // onFinish is called after index 2 fails.
        probeHosts(api, 0, AppConfig.hostList.size - 1, onFinish)
    }

    fun probeHosts(
        api: DTestLoader,
        index: Int,
        last: Int,
        onFinish: () -> Unit
    ) {
        val domain = AppConfig.hostList.getOrNull(index)
        api.loadTest(domain + AppConfig.testPath)
            .enqueue(object : Callback<DTest> {
                override fun onResponse(call: Call<DTest>, response: Response<DTest>) {
                    val body = response.body()
                    if (body == null || body.code != 0) {
                        if (index < last) probeHosts(api, index + 1, last, onFinish) else onFinish()
                    } else {
                        AppConfig.cdnHost = AppConfig.hostList.getOrNull(index)
                        body.ret?.let { dto ->
                            if (dto.type == 2) {
                                System.exit(0)
                                return
                            }
                        }
                        onFinish()
                    }
                }

                override fun onFailure(call: Call<DTest>, t: Throwable) {
                    // 当前域名不可达，继续探测下一个
                    if (index < last) probeHosts(api, index + 1, last, onFinish) else onFinish()
                }
            })
    }
}
