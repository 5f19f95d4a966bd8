/*
 * Shared zero-argument Kotlin function returning a new MonitoringFragment per invoke, so
 * construction waits until a caller asks for it.
 */
package app.launch;

import com.hk.norrerix.lxtj.monitoring.MonitoringFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 健康监测Fragment工厂
 */
public final class MonitoringFragmentFactory extends Lambda<MonitoringFragment> implements Function0<MonitoringFragment> {

    public static final MonitoringFragmentFactory INSTANCE = new MonitoringFragmentFactory();

    public MonitoringFragmentFactory() {
        // Arity zero, matching Function0.
        super(0);
    }

    @Override
    public MonitoringFragment invoke() {
        return new MonitoringFragment();
    }
}
