/*
 * Watches global layout passes of the activity's first content child to tell whether the soft
 * keyboard is showing. It reports each change to a KeyboardListener and sets that child's layout
 * height to match. The keyboard counts as open when the part of the screen below the visible
 * window frame is more than a quarter of the screen height. lastVisibleBottom keeps the last frame
 * bottom, so only a changed frame triggers any work.
 */
package app.keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardWatcher {
    public View contentView;
    public FrameLayout.LayoutParams contentParams;
    /**
     * Starts at zero, so the first layout pass with a nonzero frame bottom always reports a state.
     */
    public int lastVisibleBottom;
    public Activity activity;

    public KeyboardListener listener;

    public SoftKeyboardWatcher(Activity activity, final boolean resize, KeyboardListener listener) {
        this.activity = activity;
        this.listener = listener;
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                contentView.getWindowVisibleDisplayFrame(rect);
                int visibleBottom = rect.bottom;
                if (visibleBottom != lastVisibleBottom) {
                    int screenHeight = activity
                            .getWindowManager()
                            .getDefaultDisplay()
                            .getHeight();
                    int heightDifference = screenHeight - visibleBottom;
                    // Example with screenHeight 2000: bottom 1200 gives a difference of 800, which
                    // is above 500, so the keyboard is open and the height becomes 1200 with
                    // resize or 1800 without. Bottom 2000 gives 0, so the keyboard is closed.
                    if (heightDifference > (screenHeight / 4)) {
                        // 键盘被打开
                        SoftKeyboardWatcher.this.listener.onKeyboardVisibilityChanged(true);
                        if (resize) {
                            contentParams.height = screenHeight - heightDifference;
                        } else {
                            contentParams.height = screenHeight - 200;
                        }
                    } else {
                        // 键盘被关闭
                        SoftKeyboardWatcher.this.listener.onKeyboardVisibilityChanged(false);
                        contentParams.height = screenHeight;
                    }
                    contentView.requestLayout(); // 重要：更新布局
                    // Stored last, so the layout pass caused by requestLayout finds an unchanged
                    // bottom and does nothing.
                    lastVisibleBottom = visibleBottom;
                }
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // The content child's params must be FrameLayout.LayoutParams or this cast throws.
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    public interface KeyboardListener {

        void onKeyboardVisibilityChanged(boolean keyboardVisible);
    }
}
