/*
 * Shows strMsg as a short toast, moving the work onto the UI thread through Anko's runOnUiThread
 * with the given context as the receiver. The toast itself is built from the application context
 * returned by MyApplication, not from the passed context.
 */
package app.toast;

import android.content.Context;
import android.widget.Toast;

import com.hk.norrerix.lxtj.app.MyApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.AsyncKt;

public final class ToastUtils {
  public static final void showToast(Context context, String strMsg) {
    Intrinsics.checkNotNullParameter(context, "<this>");
    Intrinsics.checkNotNullParameter(strMsg, "strMsg");
    AsyncKt.runOnUiThread(context, new Function1() {
      public final void invoke(Context receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$this$runOnUiThread");
        Toast.makeText(MyApplication.Companion.getContext(), strMsg, Toast.LENGTH_SHORT).show();
      }

      // Generic entry point used through Function1; it forwards to the typed invoke and returns
      // Unit.
      public Object invoke(Object value) {
        this.invoke((Context)value);
        return Unit.INSTANCE;
      }
    });
  }
}
