/*
 * Supplies WebActivity with a WebRepository and resultEvent, a SingleLiveEvent<Boolean> whose
 * firing makes the activity retry its agreement-page lookup.
 */
package com.hk.norrerix.lxtj.wb

import com.hk.norrerix.lxtj.mine.repository.WebRepository
import com.hk.norrerix.lxtj.base.BaseViewModel
import com.hk.norrerix.lxtj.base.SingleLiveEvent

class WebViewModel: BaseViewModel() {
    // ========== 数据仓库 ==========
    val repository = WebRepository()

    // ========== 状态管理 ==========
    val resultEvent = SingleLiveEvent<Boolean>()
}
