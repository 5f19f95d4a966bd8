/*
 * A confirm/cancel dialog for adding data, built on BaseDialog. init loads an ad into fl_container
 * through AppHelper.showDialogAd. It then wires two buttons: each notifies the optional listener
 * and then dismisses the dialog. No enter or exit animation is supplied.
 */
package app.monitoring.dialog;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.base.BaseDialog;

import d.v.AppHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AddDataDialog extends BaseDialog {
   public final Activity activity;
   /**
    * Optional and set by the caller after construction. If it is still null when a button is
    * clicked, the dialog only dismisses.
    */
   public AddDataDialog.AddDataListener listener;

   public AddDataDialog(Activity activity) {
      super(activity);
      this.activity = activity;
   }

   /**
    * Both animation hooks return null, so no animator set is handed to BaseDialog.
    */
   @Override
   public AnimatorSet setEnterAnim() {
      return null;
   }

   @Override
   public AnimatorSet setExitAnim() {
      return null;
   }

   @Override
   public int getContentViewId() {
      return R.layout.dialog_add_data;
   }

   @Override
   public void init() {
      Activity host = this.activity;
      FrameLayout container = (FrameLayout)this.findViewById(R.id.fl_container);
      // The ad goes into the layout's container with the host activity given at construction.
      AppHelper.showDialogAd(host, container);
      AppHelper.onViewClick((TextView)this.findViewById(R.id.tv_add), new Function1<TextView, Unit>() {
         @Override
         public Unit invoke(TextView view) {
            AddDataDialog.AddDataListener listener = AddDataDialog.this.listener;
            // The listener runs before dismiss, so it sees the dialog still showing.
            if (listener != null) {
               listener.onAdd();
            }

            AddDataDialog.this.dismiss();
            return Unit.INSTANCE;
         }
      });
      AppHelper.onViewClick((TextView)this.findViewById(R.id.tv_cancel), new Function1<TextView, Unit>() {
         @Override
         public Unit invoke(TextView view) {
            AddDataDialog.AddDataListener listener = AddDataDialog.this.listener;
            if (listener != null) {
               listener.onCancel();
            }

            AddDataDialog.this.dismiss();
            return Unit.INSTANCE;
         }
      });
   }

   /**
    * The dialog's width is scaled by 0.8.
    */
   @Override
   public float setWidthScale() {
      return 0.8F;
   }

   public interface AddDataListener {
      void onAdd();

      void onCancel();
   }
}
