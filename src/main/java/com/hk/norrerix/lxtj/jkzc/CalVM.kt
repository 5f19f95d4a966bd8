/*
 * Declares a view model that adds nothing to BaseViewModel.
 */
package com.hk.norrerix.lxtj.jkzc

import com.hk.norrerix.lxtj.base.BaseViewModel

class CalVM : BaseViewModel()
