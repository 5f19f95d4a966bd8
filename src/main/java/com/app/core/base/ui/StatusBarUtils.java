package com.app.core.base.ui;

import android.app.Activity;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Status bar helpers for immersive screens.
 */
public final class StatusBarUtils {

    /**
     * Moves the title bar's content below the status bar (top padding and height grow by the
     * status bar height).
     */
    public static void fitTitleBar(Activity activity, View titleBar) {
        // The status bar height is taken from this activity, so pass the activity that shows
        // titleBar.
        ImmersionBar.setTitleBar(activity, titleBar);
    }
}
