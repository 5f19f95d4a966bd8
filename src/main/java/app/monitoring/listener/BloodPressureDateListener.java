/*
 * Applies a date picked in the calendar dialog to the blood pressure fragment. The calendar view
 * jumps to that month, and then the fragment's current date is set to the full picked date.
 */
package app.monitoring.listener;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.monitoring.fragment.BloodPressureFragment;
import com.hk.norrerix.lxtj.monitoring.view.CalendarXueYaView;

import app.monitoring.dialog.picker.CalendarDateDialog;

public final class BloodPressureDateListener implements CalendarDateDialog.OnDateSelectedListener {
   public final BloodPressureFragment fragment;

   public BloodPressureDateListener(BloodPressureFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onDateSelected(int year, int month, int day) {
      ((CalendarXueYaView)this.fragment._$_findCachedViewById(R.id.cv_xueya_calendar)).toSpecifyDate(year, month, 1);
      // The calendar view was moved to day 1 of the month, so the picked day reaches the fragment
      // only through this call.
      this.fragment.setCurrentDate(year, month, day);
   }
}
