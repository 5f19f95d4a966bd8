/*
 * Stand-in for the Umeng analytics SDK's UMConfigure (an outside analytics service, not rebuilt here).
 * It sends nothing; it only remembers that the app initialised it, which is what the app's consent flow decides.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /** True once {@link #init} has run in this process. */
    public static boolean isInit = false;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        isInit = true;
    }

    public static void setProcessEvent(boolean enable) {
    }
}
