/*
 * One-argument Kotlin callback for an AppException that rejects null and otherwise discards the
 * exception, returning Unit.
 */
package app.launch;

import app.exception.AppException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * 异常消费者
 */
public final class ErrorConsumer extends Lambda<Unit> implements Function1<AppException, Unit>{

    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    public ErrorConsumer() {
        super(1);
    }

    @Override
    public Unit invoke(AppException exception) {
        // A null argument throws here, reporting the parameter as "it".
        Intrinsics.checkNotNullParameter(exception, "it");
        return Unit.INSTANCE;
    }
}
