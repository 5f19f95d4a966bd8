package com.hk.norrerix.lxtj.base

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.exception.AppException
import kotlinx.coroutines.launch

/**
 * ViewModel 基类：[loading] / [toast] / [error] 三条状态由 BaseActivity / BaseFragment 统一订阅处理。
 */
open class BaseViewModel : ViewModel() {

    val loading = MutableLiveData<Boolean>()

    val toast = MutableLiveData<String>()

    val error = MutableLiveData<AppException>()

    fun showToast(msg: String) {
        // setValue works only on the main thread. postValue queues the value, and several posts
        // before delivery keep only the last.
        if (Looper.myLooper() == Looper.getMainLooper()) toast.value = msg else toast.postValue(msg)
    }

    /**
     * Runs [block] in [viewModelScope] (showing [loading] meanwhile when [showLoading]) and hands
     * its result to [success] or, on failure, to [error] (by default posted to [BaseViewModel.error],
     * which the screens show as a toast).
     */
    fun <T> launchResult(
        showLoading: Boolean = true,
        success: (T) -> Unit,
        error: (AppException) -> Unit = { this.error.value = it },
        block: suspend () -> AppResult<T>
    ) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so LiveData values can be set directly.
            if (showLoading) loading.value = true
            try {
                when (val result = block()) {
                    is AppResult.Success -> success(result.data)
                    is AppResult.Failure -> error(result.error)
                }
            } finally {
                // Runs also when block throws or the scope is cancelled. A thrown exception does
                // not go to error.
                if (showLoading) loading.value = false
            }
        }
    }
}
