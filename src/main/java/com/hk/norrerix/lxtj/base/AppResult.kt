/*
 * Wraps either a value or an AppException. Callers can branch with fold, chain onSuccess and
 * onFailure, or pull out one side with getOrNull and exceptionOrNull.
 */
package com.hk.norrerix.lxtj.base

import app.exception.AppException

/**
 * 应用层业务结果：成功（[Success]）或失败（[Failure]）。
 */
sealed class AppResult<out T> {
    data class Success<T>(val data: T) : AppResult<T>()
    /**
     * Because Failure extends AppResult<Nothing> and T is covariant, one Failure fits any
     * AppResult<T>.
     */
    data class Failure(val error: AppException) : AppResult<Nothing>()

    val isSuccess: Boolean get() = this is Success
    fun exceptionOrNull(): AppException? = (this as? Failure)?.error
    fun getOrNull(): T? = (this as? Success)?.data

    /**
     * Returns the same instance, so onSuccess and onFailure can be chained.
     */
    inline fun onSuccess(block: (T) -> Unit): AppResult<T> {
        if (this is Success) block(data)
        return this
    }

    inline fun onFailure(block: (AppException) -> Unit): AppResult<T> {
        if (this is Failure) block(error)
        return this
    }

    inline fun fold(
        onSuccess: (T) -> Unit,
        onFailure: (AppException) -> Unit
    ) {
        when (this) {
            is Success -> onSuccess(data)
            is Failure -> onFailure(error)
        }
    }
}
