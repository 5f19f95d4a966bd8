/*
 * Stores the running Application in instance and installs one process-wide CrashHandler as the
 * default uncaught exception handler. Subclasses must call super.onCreate before anything reads
 * instance.
 */
package com.hk.norrerix.lxtj.base

import android.app.Application
import app.exception.CrashHandler

/**
 * Application 基类。负责：
 * 1. 标注静态 [instance]，供模块间获取 applicationContext；
 * 2. 创建 [CrashHandler] 并设为默认的未捕获异常处理器。
 *
 * 其余初始化走子类 [com.hk.norrerix.lxtj.app.MyApplication]。
 */
open class BaseApplication : Application() {

    companion object {
        lateinit var instance: BaseApplication
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Double-checked under the companion lock, so only one CrashHandler is created and
        // installed even if onCreate runs again.
        if (CrashHandler.instance == null) {
            synchronized(CrashHandler.Companion) {
                if (CrashHandler.instance == null) {
                    CrashHandler.instance = CrashHandler(applicationContext)
                    Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance)
                }
            }
        }
    }
}
