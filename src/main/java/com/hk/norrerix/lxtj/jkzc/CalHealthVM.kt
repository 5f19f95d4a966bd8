/*
 * Holds the health result: the activity writes mutableResult and observes the read-only result.
 */
package com.hk.norrerix.lxtj.jkzc

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.health.calc.UiResult
import com.hk.norrerix.lxtj.base.BaseViewModel

class CalHealthVM : BaseViewModel() {

    val mutableResult = MutableLiveData<UiResult>()

    val result: LiveData<UiResult> = mutableResult

}
