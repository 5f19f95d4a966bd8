/*
 * Runs a no-argument Action from a one-argument callback, ignoring the Void argument.
 */
package app.storage;

import kotlin.jvm.internal.Intrinsics;

public final class EventHelper {
    public static final void invokeAction(Action action, Void p) {
        Intrinsics.checkNotNullParameter(action, "$onEvent");

        action.run();
    }

    public static interface Action {
        void run();
    }
}
