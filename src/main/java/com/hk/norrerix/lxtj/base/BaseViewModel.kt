package com.hk.norrerix.lxtj.base

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.exception.AppException

/**
 * ViewModel 基类：[loading] / [toast] / [error] 三条状态由 BaseActivity / BaseFragment 统一订阅处理。
 */
open class BaseViewModel : ViewModel() {

    val loading = MutableLiveData<Boolean>()

    val toast = MutableLiveData<String>()

    val error = MutableLiveData<AppException>()

    fun showToast(msg: String) {
        if (Looper.myLooper() == Looper.getMainLooper()) toast.value = msg else toast.postValue(msg)
    }
}
