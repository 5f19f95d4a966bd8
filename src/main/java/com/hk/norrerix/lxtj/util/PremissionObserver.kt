/*
 * Lifecycle observer that throws a NullPointerException from onStateChanged when its owner reaches
 * ON_RESUME, and does nothing for every other event.
 */
package com.hk.norrerix.lxtj.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class PremissionObserver :LifecycleEventObserver{
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
       when(event){
           Lifecycle.Event.ON_RESUME->{
               throw NullPointerException()
           }
           else -> {}
       }
    }
}
