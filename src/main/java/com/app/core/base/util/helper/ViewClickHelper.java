package com.app.core.base.util.helper;

/**
 * Hands a (throttled) view click on to its event.
 */
public final class ViewClickHelper {

    /**
     * One-method callback, so a lambda can be passed.
     */
    public interface OnClickEvent {
        void onEvent();
    }

    /**
     * The click value itself carries nothing; only the event runs.
     */
    public static void notifyClick(OnClickEvent event, Void click) {
        // A null event throws here.
        event.onEvent();
    }
}
