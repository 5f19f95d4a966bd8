/*
 * Empty view model that supplies the type parameter BaseFragment requires.
 */
package com.hk.norrerix.lxtj.monitoring.fragment

import com.hk.norrerix.lxtj.base.BaseViewModel

class BloodPressureViewModel  :  BaseViewModel(){

}
