/*
 * Empty view model that serves as MineFragment's BaseFragment type argument.
 */
package com.hk.norrerix.lxtj.mine

import com.hk.norrerix.lxtj.base.BaseViewModel

class MineViewModel : BaseViewModel() {


}
