package app.monitoring.listener;

import com.hk.norrerix.lxtj.monitoring.fragment.BloodPressureFragment;

import app.monitoring.provider.FragmentProvider;

/**
 * Holds a BloodPressureFragment so it can be passed on as a FragmentProvider.
 */
public final class BloodPressureHolder implements FragmentProvider {
   public final BloodPressureFragment fragment;

   public BloodPressureHolder(BloodPressureFragment fragment) {
      super();
      this.fragment = fragment;
   }
}
