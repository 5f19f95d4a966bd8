/*
 * A zero-argument factory that returns a fresh BloodPressureFragment on every call. It holds no
 * state, so the shared INSTANCE can be reused.
 */
package app.monitoring;

import androidx.fragment.app.Fragment;

import com.hk.norrerix.lxtj.monitoring.fragment.BloodPressureFragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BloodPressureFragmentFactory extends Lambda<Fragment> implements Function0<Fragment> {
   public static final BloodPressureFragmentFactory INSTANCE = new BloodPressureFragmentFactory();

   public BloodPressureFragmentFactory() {
      // The argument 0 gives the Lambda arity, matching Function0.
      super(0);
   }

   @Override
   public Fragment invoke() {
      return new BloodPressureFragment();
   }
}
