package app.config

import app.update.SignatureHelper

/**
 * 应用配置：
 *  - [hostList] / [primaryHost] 为接口的候选域名，依次探测
 *  - [cdnHost] 探测成功后实际使用的域名
 *  - [prefix] 基于包名生成的前缀
 */
object AppConfig {
    /** 主域名（优先使用） */
    @JvmField
    var primaryHost: String = "http://v.video-main.example"

    /** 候选域名列表，依次探测 */
    @JvmField
    val hostList: MutableList<String> = mutableListOf(
        primaryHost,
        "http://v2.video-mirror.example",
        "http://v.video-backup.example"
    )

    /** 当前生效的域名，默认为主域名 */
    @JvmField
    var cdnHost: String? = primaryHost

    /** 版本更新接口路径 */
    @JvmField
    var updatePath: String = "/video/appUpdate"

    /** 探测接口路径：通畅即可用（写入 [cdnHost]） */
    @JvmField
    var testPath: String = "/dtestV2"

    /** 检测更新开关，默认开启 */
    @JvmField
    var checkUpdateEnabled: Boolean = true

    /** 检测域名开关，默认开启 */
    @JvmField
    var checkDomainEnabled: Boolean = true

    /** 定位，格式 "经度,纬度" */
    @JvmField
    var location: String? = null

    /** 调试标记：网络拉取应用信息失败而沿用缓存时置为 true */
    @JvmField
    var isDebug: Boolean = false

    /** 附加开关，默认关闭 */
    @JvmField
    var extraFlag: Boolean = false

    /** 基于包名生成的前缀 */
    val prefix: String
        get() = ".moon_ts_${SignatureHelper.sign("com.example.videoapp")}"
}
