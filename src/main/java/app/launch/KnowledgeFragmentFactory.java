/*
 * Shared zero-argument Kotlin function returning a new KnowledgeFragment per invoke, so the
 * fragment is built only when a caller asks.
 */
package app.launch;

import com.hk.norrerix.lxtj.knowledge.fragment.KnowledgeFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 健康资讯Fragment工厂
 */
public final class KnowledgeFragmentFactory extends Lambda<KnowledgeFragment> implements Function0<KnowledgeFragment> {

    public static final KnowledgeFragmentFactory INSTANCE = new KnowledgeFragmentFactory();

    public KnowledgeFragmentFactory() {
        // Arity zero, matching Function0.
        super(0);
    }

    @Override
    public KnowledgeFragment invoke() {
        return new KnowledgeFragment();
    }
}
