/*
 * Shared zero-argument Kotlin function that builds a new CalFragment on every invoke, so creation
 * waits until a caller asks.
 */
package app.launch;

import com.hk.norrerix.lxtj.jkzc.CalFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * CalFragment工厂
 */
public final class CalFragmentFactory extends Lambda<CalFragment> implements Function0<CalFragment> {

    public static final CalFragmentFactory INSTANCE = new CalFragmentFactory();

    public CalFragmentFactory() {
        // Arity zero, matching Function0.
        super(0);
    }

    @Override
    public CalFragment invoke() {
        return new CalFragment();
    }
}
