package com.hk.norrerix.lxtj.knowledge.viewmodel

import androidx.lifecycle.LiveData
import com.hk.norrerix.lxtj.base.BaseViewModel
import com.hk.norrerix.lxtj.knowledge.bean.ArchiveRecord
import d.p.p
import repository.UserRepository

class MyProfileViewModel : BaseViewModel() {

    /**
     * Private writable holder; outside code only sees records.
     */
    private val _records = p<List<ArchiveRecord>>()
    /**
     * Custom getter returns the same holder on every access.
     */
    val records: LiveData<List<ArchiveRecord>> get() = _records
    private val repository = UserRepository()


}
