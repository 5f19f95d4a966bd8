package com.hk.norrerix.lxtj.mine.activity

import com.hk.norrerix.lxtj.base.BaseViewModel

/**
 * 关于我们
 */
class AboutUserViewModel : BaseViewModel() {

}
