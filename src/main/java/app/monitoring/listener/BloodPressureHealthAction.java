package app.monitoring.listener;

import com.hk.norrerix.lxtj.monitoring.fragment.BloodPressureFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * No-argument callback that runs the fragment's onDateClick step and returns Unit, as
 * Function0 requires.
 */
public final class BloodPressureHealthAction extends Lambda implements Function0 {
   public final BloodPressureFragment fragment;

   public BloodPressureHealthAction(BloodPressureFragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public Object invoke() {
      this.fragment.onDateClick();
      return Unit.INSTANCE;
   }
}
