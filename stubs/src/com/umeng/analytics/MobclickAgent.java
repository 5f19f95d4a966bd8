/*
 * Stand-in for the Umeng analytics SDK's MobclickAgent (an outside analytics service, not rebuilt here):
 * the members the app calls, sending nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
