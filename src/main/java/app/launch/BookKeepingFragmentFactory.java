/*
 * Supplies a fresh BookKeepingFragment each time the shared function object is invoked, so callers
 * taking a zero-argument Kotlin function can create it on demand.
 */
package app.launch;

import com.hk.norrerix.lxtj.bookkeeping.BookKeepingFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 记账Fragment工厂
 */
public final class BookKeepingFragmentFactory extends Lambda<BookKeepingFragment> implements Function0<BookKeepingFragment> {

    public static final BookKeepingFragmentFactory INSTANCE = new BookKeepingFragmentFactory();

    public BookKeepingFragmentFactory() {
        // Arity zero, matching Function0.
        super(0);
    }

    @Override
    public BookKeepingFragment invoke() {
        return new BookKeepingFragment();
    }
}
