package com.hk.norrerix.lxtj.util

import java.util.UUID

/**
 * The device id sent with feedback: kept in memory ([udid]) and in SharedPreferences
 * `Utils` / `KEY_UDID`, so it stays the same across restarts.
 */
object DeviceIds {
    @Volatile
    @JvmStatic
    var udid: String? = null

    /** Makes a new id ([prefix] + a random UUID without dashes), keeps it and stores it. */
    @JvmStatic
    fun createUniqueDeviceId(prefix: String): String {
        // 32 hex characters follow the prefix, once the UUID's four dashes are removed.
        val id = prefix + UUID.randomUUID().toString().replace("-", "")
        udid = id
        // apply() writes in the background, but udid is already set, so reads in this process see
        // it at once.
        Prefs.getInstance("Utils").sp.edit().putString("KEY_UDID", id).apply()
        return id
    }
}
