package utils

/** The activity list under the name MineFragment uses. */
typealias ActivityStack = com.hk.norrerix.lxtj.util.ActivityTracker
