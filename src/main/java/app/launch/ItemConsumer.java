package app.launch;

import app.exception.AppException;

import f.o;
import f.v.b.l;
import f.v.c.i;
import f.v.c.j_2;

/**
 * 异常消费者
 */
public final class ItemConsumer extends j_2 implements l<AppException, o>{

    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final ItemConsumer INSTANCE = new ItemConsumer();

    public ItemConsumer() {
        super(1);
    }

    @Override
    public o invoke(AppException exception) {
        // Checks the argument named "it", then does nothing further.
        i.e(exception, "it");
        return o.a;
    }
}
