/*
 * A success dialog with an optional message and an optional confirm action, built on BaseDialog.
 * init fills tv_text only when text is non-empty. It shows an ad only when the dialog context is
 * an Activity. The ok button runs the confirm action, if any, and then dismisses.
 */
package app.monitoring.dialog.picker;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.base.BaseDialog;

import d.v.AppHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RecordSuccessDialog extends BaseDialog {
   public final String text;
   public final Function0<Unit> onConfirm;
   public final int layoutId;

   // Default-argument constructor: mask bit 2 leaves the text unset, mask bit 4 drops the confirm action.
   public RecordSuccessDialog(Context context, String text, Function0 onConfirm, int defaultMask) {
      super(context);
      // For example, mask 6 nulls both the text and the action, while mask 4 keeps the text and
      // drops only the action.
      int textDefault = defaultMask & 2;
      Function0 confirm = (defaultMask & 4) != 0 ? null : onConfirm;
      this.text = textDefault != 0 ? null : text;
      this.onConfirm = confirm;
      this.layoutId = R.layout.dialog_record_success;
   }

   public RecordSuccessDialog(Context context, String text, Function0<Unit> onConfirm) {
      super(context);
      this.text = text;
      this.onConfirm = onConfirm;
      this.layoutId = R.layout.dialog_record_success;
   }

   @Override
   public int getContentViewId() {
      return this.layoutId;
   }

   @Override
   public void init() {
      String message = this.text;
      boolean empty;
      // With null or "" text, setText is skipped and tv_text keeps whatever the layout gives it.
      if (message != null && message.length() != 0) {
         empty = false;
      } else {
         empty = true;
      }

      if (!empty) {
         ((TextView)this.findViewById(R.id.tv_text)).setText(this.text);
      }

      Context dialogContext = this.getDialogContext();
      Activity activity;
      // Any other context leaves activity null, so the ad is skipped rather than cast.
      if (dialogContext instanceof Activity) {
         activity = (Activity)dialogContext;
      } else {
         activity = null;
      }

      if (activity != null) {
         FrameLayout container = (FrameLayout)this.findViewById(R.id.fy_xueya_record);
         AppHelper.showDialogAd(activity, container);
      }

      AppHelper.onViewClick((TextView)this.findViewById(R.id.iv_xueya_record_ok), new Function1<TextView, Unit>() {
         @Override
         public Unit invoke(TextView view) {
            Function0<Unit> ok = RecordSuccessDialog.this.onConfirm;
            if (ok != null) {
               // The confirm action runs before dismiss; if it throws, the dialog stays open.
               ok.invoke();
            }

            RecordSuccessDialog.this.dismiss();
            return Unit.INSTANCE;
         }
      });
   }
}
