package app.launch;

import com.hk.norrerix.lxtj.knowledge.fragment.KnowledgeFragment;

import f.v.b.a;
import f.v.c.j_2;

/**
 * 健康资讯Fragment工厂
 */
public final class KnowledgeFragmentFactory extends j_2 implements a<KnowledgeFragment> {

    /**
     * Shared, stateless factory handing out a fresh fragment on each call.
     */
    public static final KnowledgeFragmentFactory INSTANCE = new KnowledgeFragmentFactory();

    public KnowledgeFragmentFactory() {
        super(0);
    }

    @Override
    public KnowledgeFragment invoke() {
        return new KnowledgeFragment();
    }
}
