package com.hk.norrerix.lxtj.mine.viewmodel

import app.mine.repository.EmptyMineRepository
import com.hk.norrerix.lxtj.base.BaseViewModel
import com.hk.norrerix.lxtj.base.SingleLiveEvent

/**
 * Holds a repository and a one-shot submit result; nothing in this class fills submitResult yet.
 */
class FeedbackViewModel : BaseViewModel() {

    private val repository = EmptyMineRepository()

    val submitResult = SingleLiveEvent<Boolean>()

}
