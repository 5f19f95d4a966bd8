/*
 * A zero-argument action that gives the AddBoolPressureActivity result code 101 and then finishes
 * it.
 */
package app.monitoring.result;

import com.hk.norrerix.lxtj.monitoring.activity.AddBoolPressureActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BloodPressureCloseAction extends Lambda<Unit> implements Function0<Unit> {
   public final AddBoolPressureActivity activity;

   public BloodPressureCloseAction(AddBoolPressureActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public Unit invoke() {
      // The result is set before finish, so the caller receives 101.
      this.activity.setResult(101);
      this.activity.finish();
      return Unit.INSTANCE;
   }
}
