package app.launch;

import f.o;
import f.v.b.l;
import f.v.c.j_2;

import java.util.List;

/**
 * 不做任何处理的列表回调
 */
public final class EmptyListConsumer extends j_2 implements l<List<?>, o>{

    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final EmptyListConsumer INSTANCE = new EmptyListConsumer();

    public EmptyListConsumer() {
        super(1);
    }

    @Override
    public o invoke(List<?> list) {
        return o.a;
    }
}
