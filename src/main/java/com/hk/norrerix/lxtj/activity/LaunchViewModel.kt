/*
 * View model for the launch screen, holding one MineRepository instance.
 */
package com.hk.norrerix.lxtj.activity

import app.mine.repository.MineRepository
import com.hk.norrerix.lxtj.base.BaseViewModel

class LaunchViewModel : BaseViewModel() {
    val repository = MineRepository()
}
