/*
 * Holds the knowledge list. Writers set mutableList, while list is the same object typed
 * read-only, so observers of list see every value written.
 */
package com.hk.norrerix.lxtj.knowledge.viewmodel

import androidx.lifecycle.LiveData
import com.hk.norrerix.lxtj.base.BaseViewModel
import com.hk.norrerix.lxtj.knowledge.bean.knowledgeListBean
import androidx.lifecycle.MutableLiveData
import repository.ArchiveRepository

class KnowledgeViewModel : BaseViewModel() {
    val repository = ArchiveRepository()

    val mutableList = MutableLiveData<List<knowledgeListBean>>()
    val list:LiveData<List<knowledgeListBean>> = mutableList
}
