/*
 * One-argument Kotlin callback that ignores the list it receives, null included, and returns Unit.
 */
package app.launch;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

/**
 * 不做任何处理的列表回调
 */
public final class EmptyListConsumer extends Lambda<Unit> implements Function1<List<?>, Unit>{

    public static final EmptyListConsumer INSTANCE = new EmptyListConsumer();

    public EmptyListConsumer() {
        // Arity one, matching Function1.
        super(1);
    }

    @Override
    public Unit invoke(List<?> list) {
        return Unit.INSTANCE;
    }
}
