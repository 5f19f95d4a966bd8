package com.hk.norrerix.lxtj.util

import android.app.Activity

/**
 * The live activities, oldest first: BaseActivity tracks each one from onCreate to onDestroy,
 * and MineFragment finishes them all (as `utils.ActivityStack`) when consent is withdrawn.
 */
object ActivityTracker {
    @JvmField
    val activities: MutableList<Activity?> = mutableListOf()

    @JvmStatic
    fun track(activity: Activity) {
        // The contains check keeps an activity from being listed twice.
        if (!activities.contains(activity)) activities.add(activity)
    }

    @JvmStatic
    fun untrack(activity: Activity) {
        // An activity that isn't tracked is ignored.
        activities.remove(activity)
    }
}
