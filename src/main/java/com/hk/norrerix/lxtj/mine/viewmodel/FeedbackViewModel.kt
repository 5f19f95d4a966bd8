/*
 * Holds a MineRepository for data calls and a Boolean SingleLiveEvent that carries the outcome of
 * a feedback submission.
 */
package com.hk.norrerix.lxtj.mine.viewmodel

import app.mine.repository.MineRepository
import com.hk.norrerix.lxtj.base.BaseViewModel
import com.hk.norrerix.lxtj.base.SingleLiveEvent

class FeedbackViewModel : BaseViewModel() {

    val repository = MineRepository()

    @JvmField val submitResult = SingleLiveEvent<Boolean>()

}
