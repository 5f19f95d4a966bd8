package app.monitoring.listener;

import com.hk.norrerix.lxtj.monitoring.fragment.BloodSugarFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * No-argument callback that runs the fragment's onTipClick step and returns Unit, as Function0
 * requires.
 */
public final class BloodSugarWarnAction extends Lambda implements Function0 {
   public final BloodSugarFragment fragment;

   public BloodSugarWarnAction(BloodSugarFragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public Object invoke() {
      this.fragment.onTipClick();
      return Unit.INSTANCE;
   }
}
