/*
 * Applies a date picked in the calendar dialog to the blood sugar fragment. The calendar view
 * jumps to that month, and then the fragment's selected date is set to the full picked date.
 */
package app.monitoring.listener;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.monitoring.fragment.BloodSugarFragment;
import com.hk.norrerix.lxtj.monitoring.view.CalendarXueTangView;

import app.monitoring.dialog.picker.CalendarDateDialog;

public final class BloodSugarDateListener implements CalendarDateDialog.OnDateSelectedListener {
   public final BloodSugarFragment fragment;

   public BloodSugarDateListener(BloodSugarFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onDateSelected(int year, int month, int day) {
      ((CalendarXueTangView)this.fragment._$_findCachedViewById(R.id.cv_xuetang_calendar)).toSpecifyDate(year, month, 1);
      // The calendar view was moved to day 1, so the picked day reaches the fragment only here.
      this.fragment.setSelectedDate(year, month, day);
   }
}
