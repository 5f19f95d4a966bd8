/*
 * Receives the row index picked in a CalUnitDialog, shows that entry of items in the activity's
 * tv_select_dj view, and stores the index in its activityLevel field.
 */
package app.health.calc;

import android.widget.TextView;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.jkzc.CalHealthActivity;

import java.util.ArrayList;

public final class ActivityLevelPickListener implements CalUnitDialog.OnItemSelectedListener {
   public final CalHealthActivity activity;
   public final ArrayList<String> items;

   public ActivityLevelPickListener(CalHealthActivity activity, ArrayList<String> items) {
      this.activity = activity;
      this.items = items;
   }

   @Override
   public void onItemSelected(int index) {
      ((TextView)this.activity._$_findCachedViewById(R.id.tv_select_dj)).setText(this.items.get(index));
      // The field gets the index itself, not the text, so picking row 0 stores 0.
      this.activity.activityLevel = index;
   }
}
