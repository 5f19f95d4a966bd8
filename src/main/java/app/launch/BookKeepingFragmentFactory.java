package app.launch;

import com.hk.norrerix.lxtj.bookkeeping.BookKeepingFragment;

import f.v.b.a;
import f.v.c.j_2;

/**
 * 记账Fragment工厂
 */
public final class BookKeepingFragmentFactory extends j_2 implements a<BookKeepingFragment> {

    /**
     * Shared, stateless factory handing out a fresh bookkeeping fragment per call.
     */
    public static final BookKeepingFragmentFactory INSTANCE = new BookKeepingFragmentFactory();

    public BookKeepingFragmentFactory() {
        super(0);
    }

    @Override
    public BookKeepingFragment invoke() {
        return new BookKeepingFragment();
    }
}
