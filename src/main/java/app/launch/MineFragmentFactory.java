/*
 * Shared zero-argument Kotlin function that creates a new MineFragment on each invoke, so
 * construction waits until a caller asks.
 */
package app.launch;

import com.hk.norrerix.lxtj.mine.MineFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 用户中心Fragment工厂
 */
public final class MineFragmentFactory extends Lambda<MineFragment> implements Function0<MineFragment> {

    public static final MineFragmentFactory INSTANCE = new MineFragmentFactory();

    public MineFragmentFactory() {
        // Arity zero, matching Function0.
        super(0);
    }

    @Override
    public MineFragment invoke() {
        return new MineFragment();
    }
}
