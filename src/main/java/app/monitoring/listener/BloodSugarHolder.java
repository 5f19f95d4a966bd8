/*
 * Keeps a blood sugar fragment in a final field for FragmentProvider; it declares no methods of
 * its own.
 */
package app.monitoring.listener;

import com.hk.norrerix.lxtj.monitoring.fragment.BloodSugarFragment;

import app.monitoring.provider.FragmentProvider;

public final class BloodSugarHolder implements FragmentProvider {
   public final BloodSugarFragment fragment;

   public BloodSugarHolder(BloodSugarFragment fragment) {
      super();
      this.fragment = fragment;
   }
}
