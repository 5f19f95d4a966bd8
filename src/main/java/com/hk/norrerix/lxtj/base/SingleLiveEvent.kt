package com.hk.norrerix.lxtj.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A [MutableLiveData] that delivers each value once: an observer that comes later (or again, e.g.
 * after a configuration change) does not get the value that was already handled.
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // The flag is shared: with several observers, only the first one notified gets the value.
        super.observe(owner) { value ->
            if (pending.compareAndSet(true, false)) observer.onChanged(value)
        }
    }

    public override fun setValue(value: T?) {
        // Set before super.setValue, which notifies active observers synchronously.
        pending.set(true)
        super.setValue(value)
    }
}
