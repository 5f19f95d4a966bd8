package app.launch;

import com.hk.norrerix.lxtj.jkzc.CalFragment;

import f.v.b.a;
import f.v.c.j_2;

/**
 * CalFragment工厂
 */
public final class CalFragmentFactory extends j_2 implements a<CalFragment> {

    /**
     * Shared, stateless factory producing a new CalFragment per call.
     */
    public static final CalFragmentFactory INSTANCE = new CalFragmentFactory();

    public CalFragmentFactory() {
        super(0);
    }

    @Override
    public CalFragment invoke() {
        return new CalFragment();
    }
}
