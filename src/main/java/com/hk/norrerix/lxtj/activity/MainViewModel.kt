/*
 * Empty view model for MainActivity, adding nothing to BaseViewModel.
 */
package com.hk.norrerix.lxtj.activity

import com.hk.norrerix.lxtj.base.BaseViewModel

class MainViewModel : BaseViewModel() {
}
