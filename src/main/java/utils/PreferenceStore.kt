package utils

/** The app's SharedPreferences access under the name MineFragment uses. */
typealias PreferenceStore = com.hk.norrerix.lxtj.util.PrefsStore
