/*
 * A cancelable dialog of blood-pressure types, built on BaseDialog. Its init shows an ad inside
 * the fy_xueya_type container. Tapping outside the dialog or pressing back closes it.
 */
package app.monitoring.dialog.picker;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.hk.norrerix.lxtj.R;
import com.hk.norrerix.lxtj.base.BaseDialog;

import d.v.AppHelper;

public final class BloodPressureTypeDialog extends BaseDialog {
   /**
    * init casts this to Activity, so the constructor must receive an Activity or showing the
    * dialog throws ClassCastException.
    */
   public Context context;

   public BloodPressureTypeDialog(Context context) {
      super(context);
      this.context = context;
   }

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
      return R.layout.dialog_blood_pressure_type;
   }

   @Override
   public void init() {
      // Both flags are set so that back and an outside touch close the dialog.
      this.setCancelable(true);
      this.setCanceledOnTouchOutside(true);
      FrameLayout container = (FrameLayout)this.findViewById(R.id.fy_xueya_type);
      AppHelper.showDialogAd((Activity)this.context, container);
   }

   @Override
   public float setWidthScale() {
      return 0.9F;
   }
}
