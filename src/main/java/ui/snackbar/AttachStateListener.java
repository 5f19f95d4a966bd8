/*
 * Callback pair for a view being attached to, or detached from, a window.
 */
package ui.snackbar;

import android.view.View;

public interface AttachStateListener
{

    void onViewAttachedToWindow(final View view);

    void onViewDetachedFromWindow(final View view);
}
