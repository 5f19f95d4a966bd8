/*
 * Handles the outcome of the add-data dialog for the blood pressure fragment. Both outcomes make
 * the fragment's iv_xueya_jskb_add view visible again, and only onAdd goes on to call the
 * fragment's onAddClick.
 */
package app.monitoring.listener;

import android.view.View;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.monitoring.fragment.BloodPressureFragment;

import app.monitoring.dialog.AddDataDialog;

public final class BloodPressureCalendarCallback implements AddDataDialog.AddDataListener {
   public final BloodPressureFragment fragment;

   public BloodPressureCalendarCallback(BloodPressureFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public void onAdd() {
      // Visibility is restored before onAddClick runs, so that step starts with the view already
      // shown.
      this.fragment._$_findCachedViewById(R.id.iv_xueya_jskb_add).setVisibility(View.VISIBLE);
      // This runs only after a successful add, so the onAddClick step follows new data.
      this.fragment.onAddClick();
   }

   @Override
   public void onCancel() {
      // A cancel only restores the view and runs no further fragment step.
      this.fragment._$_findCachedViewById(R.id.iv_xueya_jskb_add).setVisibility(View.VISIBLE);
   }
}
