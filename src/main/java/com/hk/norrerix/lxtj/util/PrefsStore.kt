package com.hk.norrerix.lxtj.util

import android.content.Context
import android.content.SharedPreferences
import com.hk.norrerix.lxtj.base.BaseApplication

/**
 * One SharedPreferences file by name. The app reaches it under four names, all this class:
 * `PrefsStore.open(name).prefs`, `SharedPrefsUtils.getInstance(name).preferences`,
 * `PreferenceStore.getInstance(name).preferences` and `Prefs.getInstance(name).sp`.
 */
class PrefsStore private constructor(name: String) {
    /**
     * Each open() makes a new wrapper, but Android hands out one SharedPreferences object per name
     * in a process, so every wrapper sees the same edits.
     */
    val prefs: SharedPreferences = BaseApplication.instance.getSharedPreferences(name, Context.MODE_PRIVATE)
    /**
     * Same object as prefs, under the names the other callers use.
     */
    val preferences: SharedPreferences get() = prefs
    val sp: SharedPreferences get() = prefs

    companion object {
        @JvmStatic
        fun open(name: String) = PrefsStore(name)

        @JvmStatic
        fun getInstance(name: String) = open(name)
    }
}

typealias Prefs = PrefsStore
