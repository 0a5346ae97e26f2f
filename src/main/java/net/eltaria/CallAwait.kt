/*
 * Turns a Retrofit Call into a suspending call. Each function enqueues the call, resumes the
 * coroutine from the callback, and cancels the call if the coroutine is cancelled. await requires
 * a body, awaitNullable allows none, and awaitResponse returns any response and throws only on
 * transport failure.
 */
package net.eltaria

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import retrofit2.HttpException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Invocation
import retrofit2.Response

/*
 * 以协程挂起方式等待 [Call] 的结果，协程取消时一并取消请求。
 * 响应非成功时抛出 [HttpException]。
 */

/** 挂起等待响应体；响应体为空时抛出 [KotlinNullPointerException]。 */
suspend fun <T : Any> Call<T>.await(): T =
    suspendCancellableCoroutine { c ->
        c.invokeOnCancellation { cancel() }
        // The cancellation hook is registered before enqueue, so a cancel at any point reaches the
        // request. The onFailure that Retrofit then reports is ignored, because a cancelled
        // continuation drops later resumes.
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    val body = response.body()
                    // A success with no body, such as HTTP 204, ends up here instead of returning
                    // null.
                    if (body == null) {
                        // 从请求中取出记录的调用方法，用于拼接报错信息
                        val invocation = call.request().tag(Invocation::class.java)!!
                        val method = invocation.method()
                        val declaringClass = method.declaringClass
                        // declaringClass.name is fully qualified, so the message reads like
                        // "Response from <package>.ApiService.getDTest was null but response body
                        // type was declared as non-null".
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
                    // Any status outside 200 to 299 lands here; HttpException keeps the response,
                    // so e.code() gives for example 404.
                    c.resumeWithException(HttpException(response))
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // Failures with no HTTP response, such as a refused connection or an I/O error,
                // are thrown to the caller.
                c.resumeWithException(t)
            }
        })
    }

/** 行为同 [await]，但允许响应体为空。 */
suspend fun <T> Call<T>.awaitNullable(): T? =
    suspendCancellableCoroutine { c ->
        c.invokeOnCancellation { cancel() }
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                if (response.isSuccessful) {
                    // For an empty success such as 204, body() is null and that null is returned
                    // as is.
                    c.resume(response.body())
                } else {
                    c.resumeWithException(HttpException(response))
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                c.resumeWithException(t)
            }
        })
    }

/** 挂起等待完整 [Response] 响应（即使非成功也返回，不抛 HTTP 异常）。 */
suspend fun <T> Call<T>.awaitResponse(): Response<T> =
    suspendCancellableCoroutine { c ->
        c.invokeOnCancellation { cancel() }
        enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                // Every HTTP status resumes normally, so a 404 comes back as a Response whose
                // code() is 404 and whose errorBody holds the reply.
                c.resume(response)
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                // Only failures with no HTTP response throw here.
                c.resumeWithException(t)
            }
        })
    }
