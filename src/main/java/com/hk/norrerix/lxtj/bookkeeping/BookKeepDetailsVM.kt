/*
 * Empty view model type that ViewModelFactory can resolve from a host's generics.
 */
package com.hk.norrerix.lxtj.bookkeeping

import com.hk.norrerix.lxtj.base.BaseViewModel

class BookKeepDetailsVM : BaseViewModel()
