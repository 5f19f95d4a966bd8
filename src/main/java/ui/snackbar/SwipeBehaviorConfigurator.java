package ui.snackbar;

import com.google.android.material.behavior.SwipeDismissBehavior;

/**
 * SwipeDismissBehavior 参数配置器
 */
public class SwipeBehaviorConfigurator
{

    /**
     * Sets the two alpha swipe distances (the setters clamp them to 0..1) and the swipe direction
     * to start-to-end (0).
     */
    public SwipeBehaviorConfigurator(final SwipeDismissBehavior<?> behavior) {

        // 设置滑动相关参数
        behavior.setStartAlphaSwipeDistance(0.1F);
        behavior.setEndAlphaSwipeDistance(0.6F);
        behavior.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END);
    }

}
