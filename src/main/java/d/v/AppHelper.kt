package d.v

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import android.view.ViewGroup
import app.toast.ToastUtils
import com.hk.norrerix.lxtj.app.MyApplication
import com.tencent.mmkv.MMKV
import java.math.BigDecimal
import java.util.Calendar

/**
 * The app's shared helpers, called from Kotlin and Java under these short names.
 */
object AppHelper {

    /** Toast [msg] on the UI thread. */
    @JvmStatic
    fun showToast(msg: String) = ToastUtils.showToast(MyApplication.context, msg)

    /** Stores [value] in the default MMKV under [key], by its type. */
    @JvmStatic
    fun putMmkv(key: String, value: Any) {
        val kv = MMKV.defaultMMKV()
        // Anything other than Boolean or Int is stored as its toString text, so a Long or Float
        // must be read back as a string.
        when (value) {
            is Boolean -> kv.encode(key, value)
            is Int -> kv.encode(key, value)
            else -> kv.encode(key, value.toString())
        }
    }

    /**
     * A null key gives null without touching MMKV.
     */
    @JvmStatic
    fun getMmkvString(key: String?): String? = key?.let { MMKV.defaultMMKV().decodeString(it) }

    /** Click helpers: the action runs on each click of [view]. */
    @JvmStatic
    fun onClick(view: View, action: () -> Any?) = view.setOnClickListener { action() }

    @JvmStatic
    fun onClick(view: View, listener: View.OnClickListener) = view.setOnClickListener(listener)

    /** Trailing lambdas that end in `return@onClick` (a Unit lambda) pick this one. */
    @JvmStatic
    @JvmName("onClickUnit")
    fun onClick(view: View, action: () -> Unit) = view.setOnClickListener { action() }

    /**
     * The action gets the view typed as V, so callers need no cast.
     */
    @JvmStatic
    fun <V : View> onViewClick(view: V, action: (V) -> Any?) = view.setOnClickListener { action(view) }

    /** The app's version name. */
    @JvmStatic
    fun versionName(): String {
        val context = MyApplication.context
        // Empty when the package declares no version name.
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    /** The distribution channel (meta-data UMENG_CHANNEL), empty when none is set. */
    @JvmStatic
    fun channel(context: Context): String {
        val info = context.packageManager.getApplicationInfo(context.packageName, android.content.pm.PackageManager.GET_META_DATA)
        return info.metaData?.getString("UMENG_CHANNEL") ?: ""
    }

    /**
     * activeNetworkInfo is deprecated; only the warning is silenced.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        val cm = MyApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // False when there is no active network at all, not only when it is disconnected.
        return cm.activeNetworkInfo?.isConnected == true
    }

    /** Ad slot in a dialog: ad services are not part of this build, so the container stays as it is. */
    @JvmStatic
    fun showDialogAd(activity: Activity, container: ViewGroup) {
    }

    /**
     * The spread copies the elements, so changing the list leaves the array as it was.
     */
    @JvmStatic
    fun <T> toArrayList(elements: Array<out T>): ArrayList<T> = arrayListOf(*elements)

    @JvmStatic
    fun compareInts(a: Int, b: Int): Int = a.compareTo(b)

    /**
     * Null for null or non-numeric text instead of throwing.
     */
    @JvmStatic
    fun parseDecimal(text: String?): BigDecimal? = text?.toBigDecimalOrNull()

    /**
     * With duplicate keys, the last pair wins.
     */
    @JvmStatic
    fun <K, V> mapOfPairs(vararg pairs: Pair<K, V>): Map<K, V> = mapOf(*pairs)

    // ---- dates and month calendars ----

    /** Today as [year, month, day]. */
    @JvmStatic
    fun today(): IntArray {
        val c = Calendar.getInstance()
        // Calendar.MONTH counts from 0, hence the + 1.
        return intArrayOf(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
    }

    /** The time now as [year, month, day, hour, minute, second]: it starts with the date. */
    @JvmStatic
    fun now(): IntArray {
        val c = Calendar.getInstance()
        return intArrayOf(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
            c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND))
    }

    /** [year, month] of the month [position] months after [startYear]-[startMonth]. */
    @JvmStatic
    fun monthAfter(position: Int, startYear: Int, startMonth: Int): IntArray {
        // Counting months from year 0 makes a month overflow carry into the year. For example,
        // position 3 after 2023-11 gives 24289, which is [2024, 2].
        val months = startYear * 12 + (startMonth - 1) + position
        return intArrayOf(months / 12, months % 12 + 1)
    }

    /** Number of days in [year]-[month]. */
    @JvmStatic
    fun daysInMonth(year: Int, month: Int): Int {
        val c = Calendar.getInstance()
        // clear() drops the current time fields, so only the date set below counts.
        c.clear()
        c.set(year, month - 1, 1)
        // Calendar handles leap years: 2024-2 gives 29 and 2023-2 gives 28.
        return c.getActualMaximum(Calendar.DAY_OF_MONTH)
    }

    /**
     * The cells of the month grid of [year]-[month], weeks starting on Sunday: the days of the month
     * before that fill its first week (type 0), the month's days (type 1), then the days of the month
     * after up to the end of its last week (type 2). [specifyMap] (texts for given days) is not shown.
     */
    @JvmStatic
    fun monthCells(year: Int, month: Int, specifyMap: Map<String, String>?): List<com.hk.norrerix.lxtj.monitoring.bean.DateBean> {
        val first = Calendar.getInstance()
        first.clear()
        first.set(year, month - 1, 1)
        // The number of days before the 1st in its Sunday-first week: 0 when the 1st is a Sunday,
        // 6 when it is a Saturday.
        val lead = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
        val days = daysInMonth(year, month)
        val cells = ArrayList<com.hk.norrerix.lxtj.monitoring.bean.DateBean>()
        // The cell count is lead + days rounded up to whole weeks. For example, lead 3 and 31 days
        // give 35 cells, with i running from -3 to 31.
        for (i in -lead until (lead + days + 6) / 7 * 7 - lead) {
            val c = first.clone() as Calendar
            // Adding to a clone of the 1st rolls over into the neighbouring month and year.
            c.add(Calendar.DAY_OF_MONTH, i)
            // A negative i is before the 1st; i of days or more is after the month's last day.
            val type = if (i < 0) 0 else if (i < days) 1 else 2
            cells.add(com.hk.norrerix.lxtj.monitoring.bean.DateBean(type, intArrayOf(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))))
        }
        return cells
    }

    /** [year, month, day] as one number that orders dates. */
    @JvmStatic
    fun dateNumber(date: IntArray?): Long = date!![0] * 10000L + date[1] * 100L + date[2]
    // ---- end of dates and month calendars ----
}
