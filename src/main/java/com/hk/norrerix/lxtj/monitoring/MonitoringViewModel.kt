/*
 * Empty view model for MonitoringFragment; it only extends BaseViewModel.
 */
package com.hk.norrerix.lxtj.monitoring

import com.hk.norrerix.lxtj.base.BaseViewModel

class MonitoringViewModel :BaseViewModel() {
}
