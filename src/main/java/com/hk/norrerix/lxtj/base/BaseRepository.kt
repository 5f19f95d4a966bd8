/*
 * Wraps suspend calls into AppResult, so callers receive Success or Failure instead of exceptions.
 * safeApiCall reads ApiResponse: when the success flag is set, its data becomes Success; otherwise
 * its code and message, with a fallback text for an empty message, become an AppException. Thrown
 * exceptions are mapped by parseException, while cancellation is rethrown so that coroutine
 * cancellation still propagates.
 */
package com.hk.norrerix.lxtj.base

import app.exception.AppException
import com.hk.norrerix.lxtj.network.ApiResponse
import retrofit2.HttpException
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

abstract class BaseRepository {

    /**
     * 统一请求函数，自动封装 AppResult，并处理网络/HTTP/序列化等异常
     */
    suspend fun <T> safeApiCall(
        block: suspend () -> ApiResponse<T>
    ): AppResult<T> {
        return try {
            val resp = block()
            if (resp.isSuccess) {
                @Suppress("UNCHECKED_CAST")
                AppResult.Success(resp.data as T)
            } else {
                AppResult.Failure(
                    error = AppException(
                        resp.code,
                        resp.message.ifEmpty { "请求失败" }),
                )
            }
        } catch (e: CancellationException) {
            // CancellationException is an Exception subclass, so without this rethrow a cancelled
            // coroutine would be reported as a Failure.
            throw e
        } catch (e: Exception) {
            AppResult.Failure(
                error = parseException(e),
            )
        }
    }

    /**
     * 通用可抛异常调用包装：替代重复 try/catch。
     */
    suspend fun <T> safeCall(block: suspend () -> T): AppResult<T> {
        return try {
            AppResult.Success(block())
        } catch (e: CancellationException) {
            // Rethrown for the same reason as in safeApiCall.
            throw e
        } catch (e: Exception) {
            AppResult.Failure(parseException(e))
        }
    }

    /**
     * 异常映射，带有默认文案，便于统一提示
     */
    private fun parseException(e: Exception): AppException {
        // The branch order matters because SocketTimeoutException and UnknownHostException extend
        // IOException: a timeout gives code -2, an unknown host gives -3 with fixed text, other IO
        // errors give -3 with their own message, and HttpException keeps its HTTP status code.
        return when (e) {
            is AppException -> e
            is SocketTimeoutException -> AppException(-2, "请求超时")
            is UnknownHostException ->  AppException(-3, "网络异常")
            is IOException ->  AppException(-3, e.message ?: "网络异常")
            is HttpException -> AppException(e.code(), e.message())
            else -> AppException.create(e.message ?: "未知错误")
        }
    }
}
