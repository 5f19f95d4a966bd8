package app.util

/** The app's SharedPreferences access under the name LaunchActivity uses. */
typealias SharedPrefsUtils = com.hk.norrerix.lxtj.util.PrefsStore
