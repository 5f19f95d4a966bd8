/*
 * Stand-in for Anko (org.jetbrains.anko, not served by any registry): the members the app calls.
 */
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper

/** Runs [f] on the main thread: at once when already there, else posted to the main looper. */
fun Context.runOnUiThread(f: Context.() -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else Handler(Looper.getMainLooper()).post { f() }
}
