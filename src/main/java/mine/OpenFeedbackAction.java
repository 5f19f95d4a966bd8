/*
 * A no-argument action that starts the feedback screen from the held fragment and returns Unit.
 */
package mine;

import android.content.Intent;

import com.hk.norrerix.lxtj.mine.MineFragment;
import com.hk.norrerix.lxtj.mine.activity.FeedbackActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OpenFeedbackAction extends Lambda implements Function0 {
   public final MineFragment fragment;

   public OpenFeedbackAction(MineFragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   public final Object invoke() {
      // requireContext throws IllegalStateException if the fragment is not attached to a context
      // when the action runs.
      this.fragment.startActivity(new Intent(this.fragment.requireContext(), FeedbackActivity.class));
      return Unit.INSTANCE;
   }
}
