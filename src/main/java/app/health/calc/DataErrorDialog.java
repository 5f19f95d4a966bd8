/*
 * A BaseDialog whose layout id, dialog_data_error, is returned from getContentViewId, and whose
 * init wires the bt_sure button to close the dialog through AppHelper.onViewClick.
 */
package app.health.calc;

import android.content.Context;
import android.widget.Button;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.base.BaseDialog;

import d.v.AppHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DataErrorDialog extends BaseDialog {
   public final int layoutId;

   public DataErrorDialog(Context context) {
      super(context);
      Intrinsics.checkNotNullParameter(context, "context");
      this.layoutId = R.layout.dialog_data_error;
   }

   @Override
   public int getContentViewId() {
      return this.layoutId;
   }

   @Override
   public void init() {
      AppHelper.onViewClick((Button)this.findViewById(R.id.bt_sure), new Function1() {
         public Object invoke(Object button) {
            DataErrorDialog.this.dismiss();
            // Function1 must return a value, so the Kotlin Unit singleton stands in for no result.
            return Unit.INSTANCE;
         }
      });
   }
}
