package net.eltaria

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.HttpException
import net.eltaria.b_2
import net.eltaria.d_2
import net.eltaria.i_2
import net.eltaria.q_2

/*
 * 以协程挂起方式等待 [b_2] 的结果，协程取消时一并取消请求。
 * 响应非成功时抛出 [HttpException]。
 */

/** 挂起等待响应体；响应体为空时抛出 [KotlinNullPointerException]。 */
suspend fun <T : Any> b_2<T>.await(): T =
    suspendCancellableCoroutine { c ->
        c.invokeOnCancellation { cancel() }
        a(object : d_2<T> {
            override fun a(call: b_2<T>, response: q_2<T>) {
                if (response.e()) {
                    val body = response.a()
                    if (body == null) {
                        // 从请求中取出记录的调用方法，用于拼接报错信息
                        val invocation = call.S().a(i_2::class.java)!!
                        val method = invocation.a()
                        val declaringClass = method.declaringClass
                        c.resumeWithException(
                            KotlinNullPointerException(
                                "Response from " +
                                        declaringClass.name +
                                        '.' +
                                        method.name +
                                        " was null but response body type was declared as non-null"
                            )
                        )
                    } else {
                        c.resume(body)
                    }
                } else {
                    c.resumeWithException(HttpException(response))
                }
            }

            override fun a(call: b_2<T>, t: Throwable) {
                c.resumeWithException(t)
            }
        })
    }

/** 行为同 [await]，但允许响应体为空。 */
suspend fun <T> b_2<T>.awaitNullable(): T? =
    suspendCancellableCoroutine { c ->
        c.invokeOnCancellation { cancel() }
        a(object : d_2<T> {
            override fun a(call: b_2<T>, response: q_2<T>) {
                if (response.e()) {
                    c.resume(response.a())
                } else {
                    c.resumeWithException(HttpException(response))
                }
            }

            override fun a(call: b_2<T>, t: Throwable) {
                c.resumeWithException(t)
            }
        })
    }

/** 挂起等待完整 [q_2] 响应（即使非成功也返回，不抛 HTTP 异常）。 */
suspend fun <T> b_2<T>.awaitResponse(): q_2<T> =
    suspendCancellableCoroutine { c ->
        c.invokeOnCancellation { cancel() }
        a(object : d_2<T> {
            override fun a(call: b_2<T>, response: q_2<T>) {
                c.resume(response)
            }

            override fun a(call: b_2<T>, t: Throwable) {
                c.resumeWithException(t)
            }
        })
    }
