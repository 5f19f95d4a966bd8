package ui;

import android.app.Activity;
import android.view.View;

import com.app.core.base.ui.StatusBarUtils;

/**
 * Fits a screen's title bar below the status bar.
 */
public final class TitleBarHelper {

    public static void setupTitle(Activity activity, View titleView) {
        // Only the setupTitle name lives here; the status-bar work is done elsewhere.
        StatusBarUtils.fitTitleBar(activity, titleView);
    }
}
