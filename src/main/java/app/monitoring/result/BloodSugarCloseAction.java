/*
 * A zero-argument action that gives the AddBoolSugarActivity result code 103 and then finishes it.
 */
package app.monitoring.result;

import com.hk.norrerix.lxtj.monitoring.activity.AddBoolSugarActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BloodSugarCloseAction extends Lambda<Unit> implements Function0<Unit> {
   public final AddBoolSugarActivity activity;

   public BloodSugarCloseAction(AddBoolSugarActivity activity) {
      super(0);
      this.activity = activity;
   }

   @Override
   public Unit invoke() {
      // The result is set before finish, so the caller receives 103.
      this.activity.setResult(103);
      this.activity.finish();
      return Unit.INSTANCE;
   }
}
