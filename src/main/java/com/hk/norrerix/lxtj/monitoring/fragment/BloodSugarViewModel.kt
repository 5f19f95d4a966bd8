/*
 * Empty view model that gives BloodSugarFragment its BaseFragment type argument.
 */
package com.hk.norrerix.lxtj.monitoring.fragment

import com.hk.norrerix.lxtj.base.BaseViewModel

class BloodSugarViewModel : BaseViewModel() {
}
