/*
 * Turns a picked row of a CalUnitDialog into the height unit on a CalSCActivity. Row 0 selects
 * centimetres and row 1 selects inches; each writes a short symbol into tv_height_unit and a
 * Chinese label into tv_select_unit.
 */
package app.health.calc;

import android.widget.TextView;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.jkzc.CalSCActivity;

public final class UnitPickListener implements CalUnitDialog.OnItemSelectedListener {
   public final CalSCActivity activity;

   public UnitPickListener(CalSCActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onItemSelected(int index) {
      // Any other index leaves both views unchanged.
      switch(index) {
         case 0:
            ((TextView)this.activity._$_findCachedViewById(R.id.tv_height_unit)).setText("cm");
            ((TextView)this.activity._$_findCachedViewById(R.id.tv_select_unit)).setText("厘米");
            break;
         case 1:
            ((TextView)this.activity._$_findCachedViewById(R.id.tv_height_unit)).setText("in");
            ((TextView)this.activity._$_findCachedViewById(R.id.tv_select_unit)).setText("英寸");
      }

   }
}
