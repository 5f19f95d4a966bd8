/*
 * Holds one mutable time string, taken from the constructor.
 */
package com.hk.norrerix.lxtj.bookkeeping.bean

class FastClockBean(time: String) {
    var time: String = ""

    init {
        this.time = time
    }
}
