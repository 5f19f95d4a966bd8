package app.launch;

import com.hk.norrerix.lxtj.monitoring.MonitoringFragment;

import f.v.b.a;
import f.v.c.j_2;

/**
 * 健康监测Fragment工厂
 */
public final class MonitoringFragmentFactory extends j_2 implements a<MonitoringFragment> {

    /**
     * Shared, stateless factory handing out a fresh fragment on each call.
     */
    public static final MonitoringFragmentFactory INSTANCE = new MonitoringFragmentFactory();

    public MonitoringFragmentFactory() {
        super(0);
    }

    @Override
    public MonitoringFragment invoke() {
        return new MonitoringFragment();
    }
}
