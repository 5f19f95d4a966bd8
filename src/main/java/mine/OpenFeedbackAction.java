package mine;

import android.content.Intent;

import com.hk.norrerix.lxtj.mine.MineFragment;
import com.hk.norrerix.lxtj.mine.activity.FeedbackActivity;

import f.o;
import f.v.b.a;
import f.v.c.j_2;

/**
 * Zero-argument callback that opens FeedbackActivity from the given fragment.
 */
public final class OpenFeedbackAction extends j_2 implements a {
   public final MineFragment fragment;

   public OpenFeedbackAction(MineFragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   public final Object invoke() {
      // requireContext throws if the fragment is no longer attached.
      this.fragment.startActivity(new Intent(this.fragment.requireContext(), FeedbackActivity.class));
      return o.a;
   }
}
