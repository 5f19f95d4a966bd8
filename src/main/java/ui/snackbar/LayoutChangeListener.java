package ui.snackbar;

import android.view.View;

/**
 * 布局改变监听器
 */
public interface LayoutChangeListener
{

    /**
     * 布局改变
     *
     * @param view 视图
     */
    void onLayoutChanged(final View view, int left, int top, int right, int bottom);
}
