/*
 * Keeps the profile screen's archive records in one MutableLiveData. The private _records and the
 * public records field refer to that same object, so a write through either reaches every
 * observer.
 */
package com.hk.norrerix.lxtj.knowledge.viewmodel

import com.hk.norrerix.lxtj.base.BaseViewModel
import com.hk.norrerix.lxtj.knowledge.bean.ArchiveRecord
import androidx.lifecycle.MutableLiveData
import repository.UserRepository

class MyProfileViewModel : BaseViewModel() {

    private val _records = MutableLiveData<List<ArchiveRecord>>()
    /**
     * The same holder, writable by the screen and by ArchiveRecordRemover.
     */
    @JvmField val records: MutableLiveData<List<ArchiveRecord>> = _records
    private val repository = UserRepository()


}
