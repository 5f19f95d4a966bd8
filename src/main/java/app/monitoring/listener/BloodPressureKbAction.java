package app.monitoring.listener;

import com.hk.norrerix.lxtj.monitoring.fragment.BloodPressureFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * No-argument callback that runs the fragment's onAddClick step and returns Unit, as Function0
 * requires.
 */
public final class BloodPressureKbAction extends Lambda implements Function0 {
   public final BloodPressureFragment fragment;

   public BloodPressureKbAction(BloodPressureFragment fragment) {
      super(0);
      this.fragment = fragment;
   }

   @Override
   public Object invoke() {
      this.fragment.onAddClick();
      return Unit.INSTANCE;
   }
}
