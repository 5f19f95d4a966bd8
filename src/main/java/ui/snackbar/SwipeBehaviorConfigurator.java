package ui.snackbar;

import com.google.android.material.behavior.SwipeDismissBehavior;

/**
 * SwipeDismissBehavior 参数配置器
 */
public class SwipeBehaviorConfigurator
{

    /**
     * Builds the behavior's two parameters from three clamp-style floats each, and sets e_4 to
     * zero.
     */
    public SwipeBehaviorConfigurator(final SwipeDismissBehavior<?> behavior) {

        // 设置滑动相关参数
        behavior.g = SwipeDismissBehavior.C(0.0F, 0.1F, 1.0F);
        behavior.h = SwipeDismissBehavior.C(0.0F, 0.6F, 1.0F);
        behavior.e_4 = 0;
    }

}
