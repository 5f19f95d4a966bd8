/*
 * Application subclass that prepares every process and starts analytics only in the main one. In
 * every process, onCreate sets the companion context and initializes MMKV, and on Android P and
 * later it gives each process other than the main one its own WebView data directory. When the
 * process name equals basePackage and the stored agreement flag is true, onCreate calls
 * initAnalytics. initAnalytics configures the analytics SDK and then registers this object for
 * activity lifecycle callbacks, so onActivityResumed fires only after that point. The consent flow
 * can start the same path later through initAfterAgreement.
 */
package com.hk.norrerix.lxtj.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.webkit.WebView
import androidx.multidex.MultiDex
import com.hk.norrerix.lxtj.base.BaseApplication
import com.hk.norrerix.lxtj.util.ActivityTracker
import com.hk.norrerix.lxtj.util.PrefsStore
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import d.v.AppHelper
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import kotlin.properties.Delegates

/**
 * 应用入口。
 *
 * 分析 SDK 只在用户同意协议后初始化：
 * 1. [onCreate] —— 设置全局 context、MMKV、多进程 WebView 数据目录；
 * 2. 主进程中若已同意协议（agreement_status），调用 [initAnalytics] 完成初始化；
 * 3. [readProcessName] 用于判断当前是否为主进程。
 */
class MyApplication : BaseApplication(), Application.ActivityLifecycleCallbacks {

    /**
     * The main process is the one whose name equals this string exactly, so a process such as
     * "com.hk.norrerix.lxtj:remote" fails the check in onCreate.
     */
    @JvmField
    val basePackage: String = "com.hk.norrerix.lxtj"

    /**
     * Delegates.notNull makes any read before onCreate assigns it throw IllegalStateException.
     */
    companion object {
        /** 全局 applicationContext，在 [onCreate] 中赋值。 */
        var context: Context by Delegates.notNull()

        /** 当前 Application 实例（[BaseApplication.instance]）。 */
        @JvmStatic
        fun get(): Application = BaseApplication.instance
    }

    /** 读取当前进程名（/proc/self/cmdline），供 [android.webkit.WebView.setDataDirectorySuffix] 及主进程判断使用。 */
    fun readProcessName(): String? {
        // From P on the platform names the process; /proc/self/cmdline holds it only where the process
        // was started as an app process (on a plain JVM host it holds the whole command line).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Application.getProcessName()
        try {
            // cmdline separates arguments with NUL bytes and readLine stops only at a newline, so
            // the line keeps trailing NULs for the loop below to strip; an empty file makes
            // readLine return null, the non-null assignment throws, and the catch leads to the
            // null return.
            val line: String = BufferedReader(FileReader(File("/proc/self/cmdline"))).use { it.readLine() }
            var startIndex = 0
            var endIndex = line.length - 1
            var isTrimmed = false

            // 去掉首尾不可见字符（<= ' '）
            while (startIndex <= endIndex) {
                // The scan has two phases: it advances startIndex past characters <= ' ', then
                // moves endIndex back. For " app" followed by two NULs (length 6), start goes from
                // 0 to 1, end goes 5→4→3, and the result is subSequence(1, 4) = "app".
                val indexToCheck = if (!isTrimmed) startIndex else endIndex
                val isWhitespace = line[indexToCheck] <= ' '

                if (!isTrimmed) {
                    if (!isWhitespace) {
                        isTrimmed = true
                    } else {
                        startIndex++
                    }
                } else {
                    if (!isWhitespace) {
                        break
                    } else {
                        endIndex--
                    }
                }
            }
            // If the whole line is blank, startIndex ends at line.length and endIndex at
            // line.length - 1, so the result is the empty string.
            return line.subSequence(startIndex, endIndex + 1).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs before onCreate so that classes in secondary dex files can load when application
        // code first uses them.
        MultiDex.install(base)
    }

    /**
     * 初始化友盟分析 SDK。**仅在用户同意协议后调用**。
     *
     * - 页面采集模式为 [MobclickAgent.PageMode.AUTO]；
     * - [UMConfigure.setProcessEvent]：多进程埋点支持。
     */
    fun initAnalytics() {
        // preInit and init get the same key and the channel from AppHelper.channel.
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", AppHelper.channel(this))

        UMConfigure.init(
            this,
            "YOUR_UMENG_APP_KEY",
            AppHelper.channel(this),
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
        UMConfigure.setProcessEvent(true)

        // Lifecycle callbacks start only here, after consent; each call adds one more registration
        // of this object.
        registerActivityLifecycleCallbacks(this)
    }

    /** 用户同意协议后的初始化，即 [initAnalytics]。 */
    fun initAfterAgreement() = initAnalytics()

    override fun onActivityResumed(activity: Activity) {
        // Matches on a substring of the fully qualified class name, so subpackages of these
        // prefixes match as well.
        val name = activity.javaClass.name
        // 广告 SDK 的 Activity 同样交给 ActivityTracker 追踪。
        val isAdSdk = name.contains("com.kwad.sdk") ||
            name.contains("com.qq.e") ||
            name.contains("com.baidu.mobads") ||
            name.contains("com.bytedance.sdk") ||
            name.contains("com.sigmob.sdk") ||
            name.contains("com.anythink.expressad.reward.player")
        // Only SDK activities are tracked here; BaseActivity subclasses track themselves in their
        // own onCreate.
        if (isAdSdk) {
            ActivityTracker.track(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // no-op
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // no-op
    }

    override fun onActivityStarted(activity: Activity) {
        // no-op
    }

    override fun onActivityStopped(activity: Activity) {
        // no-op
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // no-op
    }

    override fun onActivityDestroyed(activity: Activity) {
        // no-op
    }

    override fun onCreate() {
        super.onCreate()

        // 隐私无关的早期准备：全局 context + MMKV + WebView 多进程。
        context = applicationContext

        // Initialized before anything else in this method, and in every process.
        MMKV.initialize(this)

        // 非主进程的 WebView 使用独立的数据目录。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = readProcessName()
            if (packageName != processName) {
                // Each secondary process gets its own process name as the data directory suffix,
                // so it does not share WebView data with the main process.
                WebView.setDataDirectorySuffix(processName!!)
            }
        }

        // 仅主进程：用户已同意协议时初始化分析 SDK。
        val process = readProcessName()
        // TextUtils.equals returns false when process is null, so a process whose name cannot be
        // read skips analytics.
        if (!TextUtils.equals(basePackage, process)) return

        val configStore = PrefsStore.open("app_config")
        // A missing key reads as false, so analytics stays off until initAfterAgreement is called.
        if (configStore.prefs.getBoolean("agreement_status", false)) {
            initAnalytics()
        }
    }
}
