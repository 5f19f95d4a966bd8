/*
 * Holds a body-shape result in LiveData: writable through resultData and exposed read-only as
 * result, which is the same object.
 */
package com.hk.norrerix.lxtj.jkzc

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.health.calc.BodyShapeResult
import com.hk.norrerix.lxtj.base.BaseViewModel

class CalSCVM : BaseViewModel() {
    val resultData = MutableLiveData<BodyShapeResult>()
    val result: LiveData<BodyShapeResult> = resultData
}
