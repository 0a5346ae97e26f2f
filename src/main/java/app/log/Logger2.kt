/*
 * Routes output to android.util.Log only when debugEnabled is true. Tags get a leading colon, and
 * debug messages get the caller's file and line appended, read from a new stack trace.
 */
package app.log

import android.util.Log

/**
 * 日志工具，仅在 [debugEnabled] 为 true 时输出。
 */
object Logger2 {
    @JvmField
    val debugEnabled = false

    /** 带 TAG 的调试日志，自动附带调用位置 */
    @JvmStatic
    fun logDebug(tag: String, message: String) {
        if (debugEnabled) Log.d(":$tag", message.append())
    }

    /** 带 TAG 的异常日志 */
    fun logError(tag: String, throwable: Throwable) {
        if (debugEnabled) Log.e(":$tag", "", throwable)
    }

    /** 带 TAG 的调试日志，消息惰性求值 */
    fun logDebug(tag: String, method: () -> String) {
        if (debugEnabled) Log.d(":$tag", method().append())
    }

    /** 带 TAG，以调试级别输出异常堆栈 */
    fun logDebug(tag: String, throwable: Throwable) {
        if (debugEnabled) Log.d(":$tag", "", throwable)
    }

    /**
     * 取指定层级调用者的 "文件名:行号"。
     */
    fun callerLocation(depth: Int): String {
        val trace = Throwable().stackTrace
        if (trace.size <= depth) return ""
        val frame = trace[depth]
        return "${frame.fileName}:${frame.lineNumber}"
    }

    fun String.append(): String = "$this (${callerLocation(3)})"
}
