/*
 * Holds a blood pressure fragment and forwards single-date choices, which arrive as strings, to
 * its setCurrentDate as integers.
 */
package app.monitoring.listener;

import com.hk.norrerix.lxtj.monitoring.fragment.BloodPressureFragment;

import com.hk.norrerix.lxtj.monitoring.view.OnSingleChooseListener;

import app.monitoring.provider.FragmentProvider;

public final class BloodPressureHolder implements FragmentProvider, OnSingleChooseListener {
   public final BloodPressureFragment fragment;

   public BloodPressureHolder(BloodPressureFragment fragment) {
      super();
      this.fragment = fragment;
   }

   @Override
   public void singleDate(String year, String month, String day) {
      // Integer.parseInt throws NumberFormatException if any part is null, empty or not a decimal
      // number, and setCurrentDate is then skipped.
      this.fragment.setCurrentDate(Integer.parseInt(year), Integer.parseInt(month), Integer.parseInt(day));
   }
}
