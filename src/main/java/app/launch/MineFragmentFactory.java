package app.launch;

import com.hk.norrerix.lxtj.mine.MineFragment;

import f.v.b.a;
import f.v.c.j_2;

/**
 * 用户中心Fragment工厂
 */
public final class MineFragmentFactory extends j_2 implements a<MineFragment> {

    /**
     * Shared, stateless factory producing a new MineFragment per call.
     */
    public static final MineFragmentFactory INSTANCE = new MineFragmentFactory();

    public MineFragmentFactory() {
        super(0);
    }

    @Override
    public MineFragment invoke() {
        return new MineFragment();
    }
}
